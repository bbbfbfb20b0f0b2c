package de.braretix.onx.storage.business;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * The addresses of files on the storage server (the images this server keeps, setting
 * {@code image.server.url}) as the server itself reaches them.
 */
@Service
@ParametersAreNonnullByDefault
public class StorageServerService {

	private final String _baseUrl;

	@Autowired
	public StorageServerService(@Value("${image.server.url}") final String baseUrl) {
		_baseUrl = StringUtils.removeEnd(baseUrl.trim(), "/");
	}

	/**
	 * The absolute address of the path on the storage server, e.g. {@code appswitcher/original_unscaled/x.svg}.
	 */
	@Nonnull
	public String absoluteInternalUrl(final String path) {
		// A path that already starts with '/' is not given a second one.
		return _baseUrl + (path.startsWith("/") ? path : "/" + path);
	}
}
