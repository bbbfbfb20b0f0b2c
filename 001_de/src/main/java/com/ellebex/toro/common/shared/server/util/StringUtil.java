package com.ellebex.toro.common.shared.server.util;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * String helpers of the server.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * Makes a string usable as a file name (for example in a Content-Disposition header): every
	 * character but letters, digits, '.', '-' and '_' becomes '_'.
	 */
	@Nonnull
	public static String filenameEscape(@Nullable final String name) {
		if (name == null || name.isEmpty()) {
			// Null and empty both give "_", so the result is never empty.
			return "_";
		}
		final StringBuilder result = new StringBuilder(name.length());
		for (int i = 0; i < name.length(); i++) {
			final char c = name.charAt(i);
			// isLetterOrDigit also accepts non-ASCII letters, so "Ärger.pdf" is kept as it is;
			// spaces, slashes and each half of a surrogate pair become '_'.
			result.append(Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_' ? c : '_');
		}
		return result.toString();
	}
}
