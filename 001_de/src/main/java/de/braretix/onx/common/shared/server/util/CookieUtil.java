package de.braretix.onx.common.shared.server.util;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Reads and sets the cookies of the web application (their path is the context path). */
@ParametersAreNonnullByDefault
public final class CookieUtil {

	private CookieUtil() {
	}

	/**
	 * @param name the name of a cookie
	 * @param request the request
	 * @return the value of the first cookie of the name, {@code null} when the request has none
	 */
	@CheckForNull
	public static String getCookieValueOrNull(final String name, final HttpServletRequest request) {
		final Cookie[] cookies = request.getCookies();
		// The servlet API gives null, not an empty array, when the request has no cookies.
		if (cookies != null) {
			for (final Cookie cookie : cookies) {
				// Only the first cookie of the name counts; later ones of the same name, e.g. from
				// another path, are ignored.
				if (name.equals(cookie.getName())) {
					return cookie.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Sets a cookie for the web application.
	 *
	 * @param name the name of the cookie
	 * @param value its value
	 * @param maxAgeSeconds how long it lasts; negative: until the browser closes, 0: deletes it
	 * @param request the request
	 * @param response the response that sets it
	 */
	public static void addCookie(final String name, final String value, final int maxAgeSeconds,
			final HttpServletRequest request, final HttpServletResponse response) {
		final Cookie cookie = new Cookie(name, value);
		// An application at the root has an empty context path, which would give an empty cookie
		// path, so "/" is used instead.
		cookie.setPath(request.getContextPath().isEmpty() ? "/" : request.getContextPath());
		cookie.setMaxAge(maxAgeSeconds);
		// The cookie is marked secure only for HTTPS requests, so it still gets set over plain
		// HTTP.
		cookie.setSecure(request.isSecure());
		response.addCookie(cookie);
	}
}
