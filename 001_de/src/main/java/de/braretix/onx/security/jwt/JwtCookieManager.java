package de.braretix.onx.security.jwt;

import de.braretix.jwtfilter.verifier.JwtVerifier;
import de.braretix.onx.common.shared.model.PersonId;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.util.WebUtils;

/**
 * Keeps the JSON web token of the signed-in person in a cookie ({@code just-token}), from which the
 * front-end apps send it to the APIs. The token names the person's profile id as subject and lasts
 * as long as the setting {@code just.jwt.lifetimeMinutes} (default 480) says.
 */
@Service
@ParametersAreNonnullByDefault
public class JwtCookieManager {

	/** The name of the cookie. */
	public static final String COOKIE_NAME = "just-token";

	private final JwtVerifier _verifier;
	private final long _lifetimeMillis;

	@Autowired
	public JwtCookieManager(final JwtVerifier verifier,
			@Value("${just.jwt.lifetimeMinutes:480}") final long lifetimeMinutes) {
		_verifier = verifier;
		// The default of 480 minutes gives 28,800,000 ms.
		_lifetimeMillis = TimeUnit.MINUTES.toMillis(lifetimeMinutes);
	}

	/**
	 * @return whether the request carries a token cookie
	 */
	public boolean hasJwtCookie(final HttpServletRequest request) {
		return WebUtils.getCookie(request, COOKIE_NAME) != null;
	}

	/**
	 * Sets the cookie with a new token for the person.
	 */
	public void addJwtCookie(final PersonId personId, final HttpServletRequest request,
			final HttpServletResponse response) {
		// The token expires one lifetime from now; its subject is the person's profile id as a
		// string.
		final String token = _verifier.create(personId.asProfileId().asString(),
				new Date(System.currentTimeMillis() + _lifetimeMillis), Collections.emptyMap());
		final Cookie cookie = new Cookie(COOKIE_NAME, token);
		cookie.setPath(cookiePath(request));
		// The cookie lasts as long as the token: 480 minutes gives 28,800 s. The int cast holds
		// lifetimes up to about 24,855 days.
		cookie.setMaxAge((int) TimeUnit.MILLISECONDS.toSeconds(_lifetimeMillis));
		// The cookie is marked secure only when the request came over HTTPS, so the flag follows
		// the deployment.
		cookie.setSecure(request.isSecure());
		response.addCookie(cookie);
	}

	/**
	 * Removes the cookie.
	 */
	public void removeJwtCookie(final HttpServletRequest request, final HttpServletResponse response) {
		final Cookie cookie = new Cookie(COOKIE_NAME, "");
		cookie.setPath(cookiePath(request));
		// Max age 0 makes the browser delete the cookie. The path must equal the one used when
		// setting it, or the browser keeps the old cookie.
		cookie.setMaxAge(0);
		response.addCookie(cookie);
	}

	private static String cookiePath(final HttpServletRequest request) {
		// An application deployed at the root has an empty context path; its cookie then goes on
		// "/".
		return request.getContextPath().isEmpty() ? "/" : request.getContextPath();
	}
}
