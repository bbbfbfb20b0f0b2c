package de.braretix.onx.security.service.impl;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.security.trusteddevice.business.TrustedDeviceCookieService;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;

import org.springframework.security.web.authentication.WebAuthenticationDetails;

/**
 * The details of a sign-in request: Spring's web details and whether the request came from a
 * trusted device of a person (read from the request when it is built).
 */
@ParametersAreNonnullByDefault
public class JustAuthenticationDetails extends WebAuthenticationDetails {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so a deserialized copy has a null request and service. isTrustedDeviceOf then
	 * returns false without touching the null service.
	 */
	private final transient HttpServletRequest _request;
	private final transient TrustedDeviceCookieService _trustedDeviceCookieService;

	JustAuthenticationDetails(final HttpServletRequest request,
			final TrustedDeviceCookieService trustedDeviceCookieService) {
		// Spring's web details take the remote address and session id from the request now.
		super(request);
		_request = request;
		_trustedDeviceCookieService = trustedDeviceCookieService;
	}

	/**
	 * @return whether the sign-in request came from a trusted device of the person
	 */
	public boolean isTrustedDeviceOf(final PersonId personId) {
		return _request != null && _trustedDeviceCookieService.isTrustedDevice(_request, personId);
	}
}
