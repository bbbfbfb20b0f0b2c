/*
 * Handles the entry links of the password-reset flow and answers each request with a redirect,
 * never a rendered page. Both handlers first ask LoginPageVisibilityService whether requesting a
 * new password is possible, and if not they hand off to RedirectUtil.redirectToToken. newPassword
 * also checks the reset key from the path and maps the outcome to a LoginPage through page. On
 * success it sets a trusted-device cookie for the person parsed from the key, then redirects with
 * the key attached.
 */
package de.braretix.onx.authorization.presentation.server;

import com.google.common.collect.ImmutableMap;

import de.braretix.onx.common.presentation.server.util.RedirectUtil;
import de.braretix.onx.person.business.NewPasswordService;
import de.braretix.onx.person.business.model.CheckResetPasswordKeyResult;
import de.braretix.onx.security.trusteddevice.business.TrustedDeviceCookieService;
import de.braretix.onx.server.LoginPageVisibilityService;
import de.braretix.onx.server.model.LoginPage;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Controller for requestNewPassword and newPassword
 */
@ParametersAreNonnullByDefault
@Controller
public class NewPasswordController {
	private final NewPasswordService _newPasswordService;
	private final LoginPageVisibilityService _loginPageVisibilityService;
	private final TrustedDeviceCookieService _trustedDeviceCookieService;

	@Autowired
	public NewPasswordController(final NewPasswordService newPasswordService,
			final LoginPageVisibilityService loginPageVisibilityService,
			final TrustedDeviceCookieService trustedDeviceCookieService) {

		_newPasswordService = newPasswordService;
		_loginPageVisibilityService = loginPageVisibilityService;
		_trustedDeviceCookieService = trustedDeviceCookieService;
	}

	@RequestMapping(value = "/requestNewPassword", produces = "text/html")
	public void requestNewPasswordPage(final HttpServletRequest req, final HttpServletResponse resp)
			throws IOException {

		// The same gate as in newPassword, so both entry points are closed or open together.
		if (!_loginPageVisibilityService.isRequestNewPasswordPossible()) {
			RedirectUtil.redirectToToken(req, resp, null);
			return;
		}
		resp.sendRedirect(LoginPage.REQUEST_NEW_PASSWORD.getUrl());
	}

	@RequestMapping(value = "/newPassword/{code}", produces = "text/html")
	public void newPassword(final HttpServletRequest req, final HttpServletResponse resp,
			@PathVariable("code") final String code) throws IOException {
		// The key is checked before the visibility test, so this check runs even for requests that
		// are then redirected away.
		final CheckResetPasswordKeyResult result = _newPasswordService.checkResetPasswordKey(code);

		if (!_loginPageVisibilityService.isRequestNewPasswordPossible()) {
			// similar situation as when requesting a new password
			RedirectUtil.redirectToToken(req, resp, null);
			return;
		}

		// Must run before sendRedirect, because a cookie can only be added while the response is
		// not yet committed. If no person id can be parsed from the key, no cookie is set and the
		// redirect still happens.
		if (CheckResetPasswordKeyResult.SUCCESS == result) {
			_newPasswordService
					.parsePersonIdFromResetPasswordKey(code)
					.ifPresent(
							personId -> _trustedDeviceCookieService.addTrustedDeviceCookieForPerson(req, resp, personId));
		}
		// The key is passed as the "code" attribute whatever the outcome. For example, EXPIRED
		// leads to SET_NEW_PASSWORD_EXPIRED with the same code.
		resp.sendRedirect(page(result).getUrl(ImmutableMap.of("code", code)));
	}

	@Nonnull
	private LoginPage page(final CheckResetPasswordKeyResult result) {
		// Any result not listed falls through to SET_NEW_PASSWORD_INVALID.
		switch (result) {
			case SUCCESS:
				return LoginPage.SET_NEW_PASSWORD;
			case ACCOUNT_BLOCKED:
				return LoginPage.SET_NEW_PASSWORD_ACCOUNT_BLOCKED;
			case ACCOUNT_INEXISTENT:
				return LoginPage.SET_NEW_PASSWORD_ACCOUNT_INEXISTENT;
			case EXPIRED:
				return LoginPage.SET_NEW_PASSWORD_EXPIRED;
			default:
				return LoginPage.SET_NEW_PASSWORD_INVALID;
		}
	}

}
