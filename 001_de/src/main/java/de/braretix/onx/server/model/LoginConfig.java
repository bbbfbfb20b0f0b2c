/*
 * An immutable holder of the login settings: the constructor fixes all four values once, and the
 * getters only read them back.
 */
package de.braretix.onx.server.model;

import com.ellebex.toro.common.shared.model.LoginFooterConfig;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * What the login front end shows ({@code GET /login/config}, as JSON): whether accounts can be
 * activated and passwords reset, the footer pages and the platform's title.
 */
@ParametersAreNonnullByDefault
public class LoginConfig {

	private final boolean _accountActivationPossible;
	private final boolean _requestNewPasswordPossible;
	private final ImmutableList<LoginFooterConfig> _footerLinks;
	private final String _platformTitle;

	public LoginConfig(final boolean accountActivationPossible, final boolean requestNewPasswordPossible,
			final List<LoginFooterConfig> footerLinks, final String platformTitle) {
		_accountActivationPossible = accountActivationPossible;
		_requestNewPasswordPossible = requestNewPasswordPossible;
		// The copy keeps later changes to the caller's list out of this object; a null list or a
		// null element makes the copy throw.
		_footerLinks = ImmutableList.copyOf(footerLinks);
		_platformTitle = platformTitle;
	}

	public boolean isAccountActivationPossible() {
		return _accountActivationPossible;
	}

	public boolean isRequestNewPasswordPossible() {
		return _requestNewPasswordPossible;
	}

	@Nonnull
	public ImmutableList<LoginFooterConfig> getFooterLinks() {
		return _footerLinks;
	}

	@Nonnull
	public String getPlatformTitle() {
		return _platformTitle;
	}
}
