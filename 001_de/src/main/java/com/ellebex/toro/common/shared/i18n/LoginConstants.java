package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the LoginConstants texts; the default texts are in {@code LoginConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface LoginConstants extends Constants {

	String blockedUserDescription();

	String blockedUserTitle();

	String inactivateUserDescription();

	String inactivateUserTitle();

	String otherLoginErrorDescription();

	String otherLoginErrorTitle();

	String toInternalLoginAfterFailedExternalLogin();

	String unknownUserDescription(final String text);

	String unknownUserTitle();
}
