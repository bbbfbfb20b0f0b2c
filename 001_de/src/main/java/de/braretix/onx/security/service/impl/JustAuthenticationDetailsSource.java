package de.braretix.onx.security.service.impl;

import de.braretix.onx.security.trusteddevice.business.TrustedDeviceCookieService;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;

import org.springframework.security.authentication.AuthenticationDetailsSource;

/**
 * Builds the details of a sign-in request: the remote address and session (as Spring's web details)
 * and the browser's trusted-device cookie.
 */
@ParametersAreNonnullByDefault
public class JustAuthenticationDetailsSource
		implements AuthenticationDetailsSource<HttpServletRequest, JustAuthenticationDetails> {

	private final TrustedDeviceCookieService _trustedDeviceCookieService;

	/**
	 * One shared cookie service, passed on to the details of every sign-in request.
	 */
	public JustAuthenticationDetailsSource(final TrustedDeviceCookieService trustedDeviceCookieService) {
		_trustedDeviceCookieService = trustedDeviceCookieService;
	}

	@Override
	public JustAuthenticationDetails buildDetails(final HttpServletRequest request) {
		// Builds new details for each sign-in request. They keep the request, so the
		// trusted-device cookie is read when the check runs.
		return new JustAuthenticationDetails(request, _trustedDeviceCookieService);
	}
}
