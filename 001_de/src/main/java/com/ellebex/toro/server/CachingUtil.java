package com.ellebex.toro.server;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Cache headers of the server's responses. */
@ParametersAreNonnullByDefault
public final class CachingUtil {

	private CachingUtil() {
	}

	/**
	 * Forbids browsers and proxies to keep or reuse the response.
	 *
	 * @param request the request
	 * @param response its response
	 */
	public static void setNoCache(final HttpServletRequest request, final HttpServletResponse response) {
		response.setHeader("Cache-Control", "no-cache, no-store, max-age=0, must-revalidate");
		if ("HTTP/1.0".equals(request.getProtocol())) {
			response.setHeader("Pragma", "no-cache");
		}
		// Expires at time 0 marks the response as already stale for caches that read only Expires.
		response.setDateHeader("Expires", 0);
	}
}
