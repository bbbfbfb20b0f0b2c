package de.braretix.onx.thumbor.business;

import java.net.MalformedURLException;
import java.net.URL;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Addresses of images converted by the thumbor image server (setting {@code thumbor.server.url}; empty when the
 * platform has none, then nothing is converted).
 */
@Service
@ParametersAreNonnullByDefault
public class ThumborService {

	private final String _baseUrl;

	/**
	 * @param baseUrl the address of the thumbor server, empty for none
	 */
	public ThumborService(@Value("${thumbor.server.url:}") final String baseUrl) {
		_baseUrl = StringUtils.removeEnd(baseUrl.trim(), "/");
	}

	/**
	 * @param mimeType the type of a file
	 * @return whether a preview image of such a file can be made
	 */
	public boolean thumbnailAvailable(final String mimeType) {
		// The mime type is compared as given, so "image/svg+xml" counts and "Image/png" does not.
		return !_baseUrl.isEmpty() && mimeType.startsWith("image/");
	}

	/**
	 * @param svgUrl the absolute address of an SVG image
	 * @param width the width of the PNG
	 * @param height the height of the PNG
	 * @return the address of the image as PNG of that size, null if there is no thumbor server
	 * @throws MalformedURLException if the SVG address is no URL
	 */
	@CheckForNull
	public String getPngForSvgUrl(final String svgUrl, final int width, final int height) throws MalformedURLException {
		// Only checks the syntax, and does so before the server check, so a bad address throws
		// even when null would be returned.
		new URL(svgUrl);
		if (_baseUrl.isEmpty()) {
			return null;
		}
		return _baseUrl + "/unsafe/" + width + "x" + height + "/filters:format(png)/" + svgUrl;
	}
}
