package com.ellebex.toro.common.shared.util;

import javax.annotation.Nullable;

/**
 * Checks of user input (GWT-translatable).
 */
public final class Verification {

	/** local part, "@", domain with at least one dot and a top level domain of two or more letters */
	private static final String EMAIL_PATTERN = "^[A-Za-z0-9._%+'-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

	private Verification() {
	}

	/**
	 * Whether the text has the form of an e-mail address.
	 */
	public static boolean verifyEmail(@Nullable final String email) {
		// The pattern allows repeated dots, so ".." anywhere is rejected on its own: a local part
		// "a..b" fails. Null is never valid.
		return email != null && email.matches(EMAIL_PATTERN) && !email.contains("..");
	}
}
