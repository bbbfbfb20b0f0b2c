/*
 * Holds two flags that the constructor fixes once and the getters read back unchanged; unlike
 * LoginConfig it carries no footer pages or title.
 */
package de.braretix.onx.server.model;

/** Which account pages the login front end offers. */
public class LoginPageConfig {

	private final boolean _accountActivationPossible;
	private final boolean _requestNewPasswordPossible;

	public LoginPageConfig(final boolean accountActivationPossible, final boolean requestNewPasswordPossible) {
		_accountActivationPossible = accountActivationPossible;
		_requestNewPasswordPossible = requestNewPasswordPossible;
	}

	public boolean isAccountActivationPossible() {
		return _accountActivationPossible;
	}

	public boolean isRequestNewPasswordPossible() {
		return _requestNewPasswordPossible;
	}
}
