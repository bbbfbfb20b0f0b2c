package de.braretix.onx.common.shared.util;

import de.braretix.onx.common.shared.i18n.BasicConstants;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The rules a new password must meet: at least {@link #MIN_LENGTH} characters, a letter and a
 * digit (GWT-translatable).
 */
public final class PasswordCheck {

	/** The least number of characters. */
	public static final int MIN_LENGTH = 8;

	private PasswordCheck() {
	}

	/**
	 * Whether the password meets all rules.
	 */
	public static boolean isSecure(@Nullable final String password) {
		// Character.isLetter accepts letters of any script, so "äöüßäöü1" passes.
		return password != null && password.length() >= MIN_LENGTH && hasLetter(password) && hasDigit(password);
	}

	/**
	 * The rules the password breaks, one per line ({@code <br />} between them); empty if it meets
	 * all.
	 */
	@Nonnull
	public static String checkGetMessage(@Nullable final String password, @Nonnull final BasicConstants constants) {
		// Null is checked as "", so it breaks all three rules and the message lists all three.
		final String value = password == null ? "" : password;
		final List<String> broken = new ArrayList<>();
		if (value.length() < MIN_LENGTH) {
			broken.add(constants.passwordTooShort());
		}
		if (!hasLetter(value)) {
			broken.add(constants.passwordNeedsLetter());
		}
		if (!hasDigit(value)) {
			broken.add(constants.passwordNeedsDigit());
		}
		final StringBuilder message = new StringBuilder();
		for (final String rule : broken) {
			// "<br />" goes only between rules and never after the last one. The rule texts are
			// appended as they are, without escaping.
			if (message.length() > 0) {
				message.append("<br />");
			}
			message.append(rule);
		}
		return message.toString();
	}

	private static boolean hasLetter(final String value) {
		for (int i = 0; i < value.length(); i++) {
			if (Character.isLetter(value.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasDigit(final String value) {
		for (int i = 0; i < value.length(); i++) {
			if (Character.isDigit(value.charAt(i))) {
				return true;
			}
		}
		return false;
	}
}
