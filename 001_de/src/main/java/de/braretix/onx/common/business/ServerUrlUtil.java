package de.braretix.onx.common.business;

import java.net.URI;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * The addresses under which the server is reached from outside, from the settings
 * {@code system.url} (scheme, host and port as the browser sees them) and
 * {@code server.contextPath}.
 */
@Service
@ParametersAreNonnullByDefault
public class ServerUrlUtil {

	private final String _systemDomainPrefix;
	private final String _contextPath;

	public ServerUrlUtil(@Value("${system.url:http://localhost:${server.port:8080}}") final String systemUrl,
			@Value("${server.contextPath:/toro}") final String contextPath) {
		// Trailing slashes are stripped so that concatenations such as prefix + contextPath +
		// "/resource/html" never double a slash. A contextPath of "/" becomes "", the root.
		_systemDomainPrefix = stripTrailingSlash(systemUrl.trim());
		_contextPath = stripTrailingSlash(contextPath.trim());
	}

	/**
	 * Scheme, host and port of the server ("http://localhost:8080"), without slash at the end.
	 */
	@Nonnull
	public String getSystemDomainPrefix() {
		return _systemDomainPrefix;
	}

	/**
	 * The port of {@link #getSystemDomainPrefix()}; without one, the default port of the scheme.
	 */
	public int getSystemPort() {
		// URI.create throws IllegalArgumentException for a malformed system.url. This happens on
		// each call, not when the bean is built.
		final URI uri = URI.create(_systemDomainPrefix);
		// URI.getPort answers -1 when the address names no port.
		if (uri.getPort() >= 0) {
			return uri.getPort();
		}
		// Every scheme other than https, compared ignoring case, falls back to 80.
		return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
	}

	/**
	 * The path prefix of the static resources (scripts, styles, images) of the web application.
	 */
	@Nonnull
	public String getStaticResourcePrefix() {
		return _contextPath;
	}

	/**
	 * The path prefix of the resources the server makes per request (RPC, uploads, pages).
	 */
	@Nonnull
	public String getDynamicResourcePrefix() {
		return _contextPath;
	}

	/**
	 * The full address of the web client's main page ({@code /resource/html}).
	 */
	@Nonnull
	public String getHtmlClientBaseUrl() {
		return _systemDomainPrefix + _contextPath + "/resource/html";
	}

	@Nonnull
	private static String stripTrailingSlash(final String value) {
		String result = value;
		// Loops so that "//" and longer runs of slashes are removed as well.
		while (result.endsWith("/")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}
}
