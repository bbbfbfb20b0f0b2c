/*
 * Reads the authentication that earlier filters put in the security context, so it must run after
 * them. When a person was signed in by remember-me and the request has no JWT cookie, it adds one
 * for that person's id to the response, then passes the request on.
 */
package de.braretix.auth;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.security.jwt.JwtCookieManager;

import java.io.IOException;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.RememberMeAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * When a person was signed in again by the remember-me cookie and the browser holds no token
 * cookie, sets the token cookie, so that the front-end apps can call the APIs again.
 */
@ParametersAreNonnullByDefault
public class JustIdCookieOnRememberMeFilter extends OncePerRequestFilter {

	private final JwtCookieManager _jwtCookieManager;

	public JustIdCookieOnRememberMeFilter(final JwtCookieManager jwtCookieManager) {
		_jwtCookieManager = jwtCookieManager;
	}

	@Override
	protected void doFilterInternal(final HttpServletRequest request, final HttpServletResponse response,
			final FilterChain filterChain) throws ServletException, IOException {
		final Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		// A null authentication or any other sign-in type fails the instanceof test. Checking for
		// an existing cookie first means a person who already has one does not get a new cookie on
		// every request.
		if (authentication instanceof RememberMeAuthenticationToken && !_jwtCookieManager.hasJwtCookie(request)) {
			final PersonId personId = SecurityUtils.getUserIdOrNull(authentication);
			// If the token yields no person id, no cookie is set, but the request still continues.
			if (personId != null) {
				_jwtCookieManager.addJwtCookie(personId, request, response);
			}
		}
		// Reached on every path, so this filter never stops a request, and any cookie is already
		// on the response before the rest of the chain runs.
		filterChain.doFilter(request, response);
	}
}
