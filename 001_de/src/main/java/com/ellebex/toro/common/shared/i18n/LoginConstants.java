package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts with parameters of the login area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface LoginConstants extends Messages {

	/**
	 * Extends Messages, so every text goes through message formatting; quotes and braces in a
	 * translation need escaping.
	 */
	@DefaultMessage("Your account is blocked. Please contact your administrator.")
	String blockedUserDescription();

	@DefaultMessage("Account blocked")
	String blockedUserTitle();

	@DefaultMessage("Your account is deactivated. Please contact your administrator.")
	String inactivateUserDescription();

	@DefaultMessage("Account deactivated")
	String inactivateUserTitle();

	@DefaultMessage("The login failed. Please try again later.")
	String otherLoginErrorDescription();

	@DefaultMessage("Login failed")
	String otherLoginErrorTitle();

	/**
	 * Shown as the way back to the platform's own login after an external login failed.
	 */
	@DefaultMessage("Log in with your platform account")
	String toInternalLoginAfterFailedExternalLogin();

	/**
	 * {0} is the login ID as it arrived.
	 */
	@DefaultMessage("No account is known for this login (ID {0}). Please contact your administrator.")
	String unknownUserDescription(String arg0);

	@DefaultMessage("Unknown user")
	String unknownUserTitle();
}
