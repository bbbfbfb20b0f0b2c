package de.braretix.onx.server;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.server.model.LoginPageConfig;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Which account pages are offered: passwords can be reset unless the users sign in through ADFS
 * (their passwords are not the platform's); accounts can be activated by the users themselves when
 * the opt-in activation is enabled and nobody is signed in.
 */
@Service
@ParametersAreNonnullByDefault
public class LoginPageVisibilityService {

	private final Settings _settings;

	@Autowired
	public LoginPageVisibilityService(final Settings settings) {
		_settings = settings;
	}

	/** @return whether users can have their password reset */
	public boolean isRequestNewPasswordPossible() {
		// Depends only on the setting, the same for every user.
		return !_settings.isAdfsEnabled();
	}

	/**
	 * @param authCtx the user of the request, possibly not signed in
	 * @return whether the user can activate an account
	 */
	public boolean isActivationPossible(final AuthorizationCheckContext authCtx) {
		// A signed-in user is never offered activation, whatever the setting says.
		return _settings.isActivationViaOptInEnabled() && !authCtx.isAuthenticatedUser();
	}

	/**
	 * @param authCtx the user of the request, possibly not signed in
	 * @return the pages offered to the user
	 */
	@Nonnull
	public LoginPageConfig getLoginPageConfig(final AuthorizationCheckContext authCtx) {
		// The argument order is activation first, then the password reset.
		return new LoginPageConfig(isActivationPossible(authCtx), isRequestNewPasswordPossible());
	}
}
