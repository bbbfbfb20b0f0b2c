package de.braretix.onx.common.presentation.server.util;

import com.ellebex.toro.server.CachingUtil;
import com.google.common.base.Charsets;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * utility methods for redirecting
 */
public class RedirectUtil {

	/**
	 * Redirects to the token. NOTE: the returned value is ALWAYS NULL. Only use with {@code return RedirectUtil.redirect(...)}!
	 *
	 * @param <T>
	 *            return type
	 * @param request
	 *            {@link HttpServletRequest}
	 * @param response
	 *            {@link HttpServletResponse}
	 * @param linkDestination
	 *            link destination
	 * @return {@code null}. Only used provide a nice calling syntax.
	 */
	@CheckForNull
	public static <T> T redirectToToken(@Nonnull HttpServletRequest request, @Nonnull HttpServletResponse response, @Nullable String linkDestination) {
		try {
			// A blank or null destination yields no fragment, so the redirect lands on the bare
			// page. The destination is URL-encoded so characters like '#' or '&' stay inside the
			// fragment.
			String token = StringUtils.isNotBlank(linkDestination) ? "#" + URLEncoder.encode(linkDestination, Charsets.UTF_8.name()) : "";
			return redirectToPath(request, response, "/resource/html" + token);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by the JVM, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Redirects to the given path. Beware that {@code path} is relative to the context path of the request
	 *
	 * @param <T>
	 *            return type
	 * @param request
	 *            {@link HttpServletRequest}
	 * @param response
	 *            {@link HttpServletResponse}
	 * @param path
	 *            path to redirect to
	 * @return {@code null}. Only used provide a nice calling syntax.
	 */
	@CheckForNull
	public static <T> T redirectToPath(@Nonnull HttpServletRequest request, @Nonnull HttpServletResponse response, @Nonnull String path) {
		// The context path is prepended here, so callers pass paths without it; passing a full URL
		// would produce a broken location.
		final String redirectLocation = request.getContextPath() + path;
		// No-cache headers are set so a browser or proxy does not reuse a stored redirect.
		CachingUtil.setNoCache(request, response);
		// Status 307 keeps the request method on the follow-up request, unlike 302 in many
		// clients.
		response.setStatus(HttpServletResponse.SC_TEMPORARY_REDIRECT);
		response.setHeader("Location", redirectLocation);
		return null;
	}
}
