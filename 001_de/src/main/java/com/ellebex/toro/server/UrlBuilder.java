/*
 * Builds an absolute URL from a servlet request and lets callers change its parts before rendering
 * it with getUrl. The constructor takes host and port from the x-forwarded-host header when it is
 * present, otherwise from the request. It joins the context, servlet and path-info parts into one
 * path and splits off any text after '#' as the anchor. Query parameters are kept as raw text in a
 * StringBuilder and can be read, appended or replaced in place.
 */
package com.ellebex.toro.server;

import com.google.common.base.MoreObjects;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public class UrlBuilder {

	private static final String HTTP_HEADER_X_FORWARDED_HOST = "x-forwarded-host";
	private static final String SCHEME_SERVERNAME_SEPARATOR = "://";
	private static final String SERVERNAME_PORT_SEPARATOR = ":";
	private static final String PATH_QUERYSTRING_SEPARATOR = "?";
	private static final String QUERYSTRING_SEPARATOR = "&";
	private static final String QUERYSTRING_NAME_VALUE_SEPARATOR = "=";
	private static final String REQUEST_PARAMETERS_ANCHOR_SEPARATOR = "#";

	private static final int STANDARD_SERVER_PORT = 80;

	/**
	 * Port used when the request carries an x-forwarded-host header.
	 */
	private static int _proxyPort = STANDARD_SERVER_PORT;

	private String _scheme;
	private String _serverName;
	private int _serverPort;
	private String _path;
	private StringBuilder _queryString;
	private String _anchorString;

	public UrlBuilder(final HttpServletRequest request, final String protocoll) {

		_scheme = protocoll;
		_serverName = getHost(request);
		_serverPort = getPort(request);

		// Null path parts count as empty, so a request with no path info still gives context plus
		// servlet path, for example "/app" + "/s" = "/app/s".
		final StringBuilder pathBuilder = new StringBuilder(MoreObjects.firstNonNull(request.getContextPath(), ""));
		pathBuilder.append(MoreObjects.firstNonNull(request.getServletPath(), ""));
		pathBuilder.append(MoreObjects.firstNonNull(request.getPathInfo(), ""));
		_path = pathBuilder.toString();

		final String queryString = request.getQueryString();
		if (!StringUtils.isEmpty(queryString)) {

			// Splits at the first '#'. For "a=1#top" the query becomes "a=1" and the anchor "top".
			// If '#' is the last character, the anchor stays null.
			final int splitIndex = queryString.indexOf('#');
			if (splitIndex == -1) {
				_queryString = new StringBuilder(queryString);
			} else {
				_queryString = new StringBuilder(queryString.substring(0,splitIndex));
				if (queryString.length() > splitIndex+1) {
					_anchorString = queryString.substring(splitIndex+1);
				}
			}
		}
	}

	public String getPath() {
		return _path;
	}

	public void setPath(final String path) {
		_path = path;
	}

	public String getQueryString() {
		return _queryString == null ? null : _queryString.toString();
	}

	public void setQueryString(final String queryString) {
		// Null becomes an empty builder, so getQueryString then returns "" instead of null, and
		// getUrl leaves out the '?'.
		_queryString = new StringBuilder(MoreObjects.firstNonNull(queryString, ""));
	}

	public String getScheme() {
		return _scheme;
	}

	public void setScheme(final String scheme) {
		_scheme = scheme;
	}

	public String getServerName() {
		return _serverName;
	}

	public void setServerName(final String serverName) {
		_serverName = serverName;
	}

	public int getServerPort() {
		return _serverPort;
	}

	/**
	 * Returns the effective port such that if the port is the standard
	 * port 80, <code>0</code> is returned.
	 */
	public int getServerPortOrZeroIfStandard() {
		return _serverPort == STANDARD_SERVER_PORT ? 0 : _serverPort;
	}

	public void setServerPort(final int serverPort) {
		_serverPort = serverPort;
	}

	public void clearServerPort() {
		// Port 80 is left out of getUrl, so this drops the port from the rendered URL.
		_serverPort = STANDARD_SERVER_PORT;
	}

	public void appendRequestParameter(final String name, final String value) {

		if (StringUtils.isEmpty(name)) {
			throw new IllegalArgumentException("Der Name des Request-Parameters darf nicht null oder leer sein.");
		}

		if (_queryString == null) {
			_queryString = new StringBuilder();
		}

		if (_queryString.length() > 0) {
			_queryString.append(QUERYSTRING_SEPARATOR);
		}

		_queryString.append(name);
		// An empty value appends a bare name. With "a=1", appending ("b", "") gives "a=1&b".
		if (!StringUtils.isEmpty(value)) {
			_queryString.append(QUERYSTRING_NAME_VALUE_SEPARATOR).append(value);
		}
	}

	public String getRequestParameter(final String name) {
		return getRequestParameterFromParameterStringBuilder(_queryString, name);
	}

	public static String getRequestParameterFromParameterStringBuilder(final StringBuilder parameters, final String parameterName) {
		if (parameters == null) {
			return null;
		}
		int i = indexOfParameter(parameters, parameterName);
		if (i == -1) {
			return null;
		}
		// The value runs from the match to the next '&' or to the end. For "ab=1&b=2" and "b", the
		// match is at 5, so "b=2" yields "2". A bare name yields "".
		int next = parameters.indexOf(QUERYSTRING_SEPARATOR, i);
		if (next == -1) {
			next = parameters.length();
		}
		final String parameter = parameters.substring(i, next);
		final String[] value = parameter.split(QUERYSTRING_NAME_VALUE_SEPARATOR);
		return value.length > 1 ? value[1] : "";
	}

	private static int indexOfParameter(final StringBuilder parameters, final String name) {
		int i = parameters.indexOf(name);
		while (i != -1) {
			final int end = i + name.length();
			// Only a whole name counts: it must start the text or follow '&', and it must end the
			// text or be followed by '=' or '&'. In "ab=1&b=2", the 'b' at 1 is skipped because
			// 'a' comes before it.
			if ((i == 0 || parameters.charAt(i - 1) == '&')
					&& (end == parameters.length() || parameters.charAt(end) == '=' || parameters.charAt(end) == '&')) {
				return i;
			}
			i = parameters.indexOf(name, i + 1);
		}
		return -1;
	}

	public static String getRequestParameterFromParameterString(final String parameters, final String parameterName) {
		if (parameters == null) {
			return null;
		}
		return getRequestParameterFromParameterStringBuilder(new StringBuilder(parameters), parameterName);
	}

	public void replaceParameterValueIfExists(final String name, final String value) {

		if (StringUtils.isEmpty(name)) {
			throw new IllegalArgumentException("Der Name des Request-Parameters darf nicht null oder leer sein.");
		}

		// Despite the name, a missing parameter gets appended. For "a=1&b=2&c=3", replacing b with
		// 9 takes "a=1&", adds "b=9", then "&c=3".
		final int i = _queryString == null ? -1 : indexOfParameter(_queryString, name);
		if (i == -1) {
			// wir brauchen den alten paramater nicht finden, lieber ran haengen
			appendRequestParameter(name, value);
		} else {

			String replacement = name;
			if (!StringUtils.isEmpty(value)) {
				replacement = replacement + QUERYSTRING_NAME_VALUE_SEPARATOR + value;
			}

			int next = _queryString.indexOf(QUERYSTRING_SEPARATOR, i);
			if (next == -1) {
				// wenn es kein nachfolgender Parameter kommt, dann setze cut-point ans Ende
				next = _queryString.length();
			}

			final String first = _queryString.substring(0, i);
			final String last = _queryString.substring(next);

			// Nimm den Anfang der queryString bis der Parameter ersetzt werden muss,
			// danach kommt dann noch die "Nachbelassenschaft", d.h. alle "Kinder des alten Parameters".
			_queryString = new StringBuilder(first);
			_queryString.append(replacement).append(last);
		}
	}

	public String getUrl() {

		final StringBuilder sb = new StringBuilder(_scheme);
		sb.append(SCHEME_SERVERNAME_SEPARATOR);
		sb.append(_serverName);

		if (_serverPort != STANDARD_SERVER_PORT) {
			sb.append(SERVERNAME_PORT_SEPARATOR).append(_serverPort);
		}

		if (!StringUtils.isEmpty(_path)) {
			sb.append(_path);
		}

		if (_queryString != null && _queryString.length() > 0) {
			sb.append(PATH_QUERYSTRING_SEPARATOR).append(_queryString.toString());
		}
		if (!StringUtils.isEmpty(_anchorString)) {
			sb.append(REQUEST_PARAMETERS_ANCHOR_SEPARATOR).append(_anchorString);
		}

		return sb.toString();
	}

	@Override
	public String toString() {
		return getUrl();
	}

	public String getAnchorString() {
		return _anchorString;
	}

	public void setAnchorString(final String anchorString) {
		_anchorString = anchorString;
	}

	public static String getHost(final HttpServletRequest request) {
		final String host = request.getHeader(HTTP_HEADER_X_FORWARDED_HOST);
		if (host != null) {
			// strip a port from the forwarded host
			return host.replaceFirst(":.*$", "");
		}
		return request.getServerName();
	}

	public static int getPort(final HttpServletRequest request) {
		final String host = request.getHeader(HTTP_HEADER_X_FORWARDED_HOST);
		// Any forwarded host means the static proxy port is used, and the request's own port is
		// ignored.
		if (host != null) {
			return _proxyPort;
		}
		return request.getServerPort();
	}

	public static void setProxyPort(final int port) {
		_proxyPort = port;
	}


}
