package de.braretix.jwtfilter;

import de.braretix.jwtfilter.verifier.JwtVerifier;

import java.io.IOException;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.GenericFilterBean;

/**
 * Reads a JSON web token from the request (header {@code Authorization: Bearer <token>}, else
 * header {@code just-token}), verifies it and places the {@link JwtAuthenticationToken} in the
 * security context. A request without a token passes unchanged; a token that fails verification
 * leaves no JWT authentication behind, so the request goes on as not authenticated by it.
 */
@ParametersAreNonnullByDefault
public class JwtAuthenticationProcessingFilter extends GenericFilterBean {

	private static final Logger LOG = LoggerFactory.getLogger(JwtAuthenticationProcessingFilter.class);

	/** The header that carries the token as {@code Bearer <token>}. */
	public static final String AUTHORIZATION_HEADER = "Authorization";
	/** The header that carries the bare token. */
	public static final String TOKEN_HEADER = "just-token";

	private static final String BEARER_PREFIX = "Bearer ";

	private final JwtVerifier _verifier;

	/**
	 * @param verifier checks the tokens
	 */
	public JwtAuthenticationProcessingFilter(final JwtVerifier verifier) {
		_verifier = verifier;
	}

	@Override
	public void doFilter(final ServletRequest req, final ServletResponse res, final FilterChain chain)
			throws IOException, ServletException {
		// A request that is not HTTP counts as carrying no token.
		final String token = req instanceof HttpServletRequest ? getToken((HttpServletRequest) req) : null;
		if (token != null) {
			try {
				// A verified token replaces any authentication the context already held.
				SecurityContextHolder.getContext().setAuthentication(_verifier.verify(token));
			} catch (final AuthenticationException e) {
				LOG.debug("Rejected JWT: {}", e.getMessage());
				// Only a JWT authentication is cleared, so an authentication set by another filter
				// stays in place.
				if (SecurityContextHolder.getContext().getAuthentication() instanceof JwtAuthenticationToken) {
					SecurityContextHolder.clearContext();
				}
			}
		}
		// The chain always goes on, and with a token or without one, refusing the request is left
		// to the security after this filter.
		chain.doFilter(req, res);
	}

	/**
	 * @return the token of the request, or {@code null} when it carries none
	 */
	@CheckForNull
	static String getToken(final HttpServletRequest request) {
		final String authorization = request.getHeader(AUTHORIZATION_HEADER);
		// The Bearer header wins over just-token. The prefix is matched with its case, so "bearer
		// x" is not taken and the lookup falls through to just-token.
		if (authorization != null && authorization.startsWith(BEARER_PREFIX)) {
			// A blank token after the prefix gives null, and just-token is then not read: e.g.
			// "Bearer   " yields no token at all.
			return StringUtils.trimToNull(authorization.substring(BEARER_PREFIX.length()));
		}
		return StringUtils.trimToNull(request.getHeader(TOKEN_HEADER));
	}
}
