package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts with parameters of the login area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface LoginConstants extends Messages {

	@DefaultMessage("Blocked user description")
	String blockedUserDescription();

	@DefaultMessage("Blocked user title")
	String blockedUserTitle();

	@DefaultMessage("Inactivate user description")
	String inactivateUserDescription();

	@DefaultMessage("Inactivate user title")
	String inactivateUserTitle();

	@DefaultMessage("Other login error description")
	String otherLoginErrorDescription();

	@DefaultMessage("Other login error title")
	String otherLoginErrorTitle();

	@DefaultMessage("To internal login after failed external login")
	String toInternalLoginAfterFailedExternalLogin();

	@DefaultMessage("Unknown user description: {0}")
	String unknownUserDescription(String arg0);

	@DefaultMessage("Unknown user title")
	String unknownUserTitle();
}
