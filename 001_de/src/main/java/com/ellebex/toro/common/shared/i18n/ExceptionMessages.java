package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts with parameters of the error messages; the annotations give the default (English) text, a
 * properties file of the same name may translate them.
 */
public interface ExceptionMessages extends Messages {

	/**
	 * {0} is the rejected input and {1} the expected form, both inserted as given.
	 */
	@DefaultMessage("The e-mail address {0} is not valid (expected form: {1}).")
	String illegalEmail(String email, String pattern);
}
