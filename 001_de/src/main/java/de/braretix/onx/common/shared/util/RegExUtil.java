package de.braretix.onx.common.shared.util;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Regular expression helpers (GWT-translatable).
 */
public final class RegExUtil {

	/**
	 * These are the characters with a meaning outside a character class, except '*', which becomes
	 * ".*" below.
	 */
	private static final String SPECIAL_CHARACTERS = "\\^$.|?+()[]{}";

	private RegExUtil() {
	}

	/**
	 * Turns a comma separated list of patterns with '*' wildcards ("*.example.com, localhost") into
	 * one regular expression that matches exactly the strings one of the patterns matches.
	 */
	@Nonnull
	public static String wildcardsListToRegExString(@Nullable final String wildcards) {
		// The anchored non-capturing group makes each alternative match the whole string: "a*, b"
		// gives "^(?:a.*|b)$".
		final StringBuilder result = new StringBuilder("^(?:");
		boolean first = true;
		if (wildcards != null) {
			for (final String pattern : wildcards.split(",")) {
				final String trimmed = pattern.trim();
				if (trimmed.isEmpty()) {
					continue;
				}
				if (!first) {
					result.append('|');
				}
				first = false;
				for (int i = 0; i < trimmed.length(); i++) {
					final char c = trimmed.charAt(i);
					if (c == '*') {
						result.append(".*");
					} else {
						if (SPECIAL_CHARACTERS.indexOf(c) >= 0) {
							result.append('\\');
						}
						result.append(c);
					}
				}
			}
		}
		// For example, null or " , " gives "^(?:(?!))$", since an empty negative lookahead never
		// matches.
		if (first) {
			// no pattern: match nothing
			result.append("(?!)");
		}
		return result.append(")$").toString();
	}
}
