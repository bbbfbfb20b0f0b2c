package de.braretix.onx.common.shared.util;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * String helpers for server and client (GWT-translatable).
 */
public final class StringUtil {

	/** Zero width space: lets the browser break a long word at that place. */
	private static final String BREAK_OPPORTUNITY = "\u200B";
	/** Words longer than this get break opportunities. */
	private static final int MAX_UNBROKEN_LENGTH = 20;

	private StringUtil() {
	}

	/**
	 * Whether the string is null or only white space.
	 */
	public static boolean isBlank(@Nullable final String value) {
		// trim() removes only characters up to U+0020, so a string of non-breaking spaces is not
		// blank.
		return value == null || value.trim().isEmpty();
	}

	/**
	 * Whether the string is null or empty.
	 */
	public static boolean isEmpty(@Nullable final String value) {
		return value == null || value.isEmpty();
	}

	/**
	 * The value, or the default if the value is blank.
	 */
	public static String defaultIfBlank(@Nullable final String value, @Nullable final String defaultValue) {
		return isBlank(value) ? defaultValue : value;
	}

	/**
	 * Cuts the text to at most {@code maxLength} characters, the last three of them dots when it was
	 * cut.
	 */
	@CheckForNull
	public static String limitStringWithDots(@Nullable final String text, final int maxLength) {
		if (text == null || text.length() <= maxLength) {
			return text;
		}
		// There is no room for the dots here: ("abcdef", 2) gives "ab", and a negative maxLength
		// gives "". Otherwise ("abcdefgh", 6) gives "abc...".
		if (maxLength <= 3) {
			return text.substring(0, Math.max(0, maxLength));
		}
		return text.substring(0, maxLength - 3) + "...";
	}

	/**
	 * Inserts break opportunities into words too long for a line, so long names wrap.
	 */
	@CheckForNull
	public static String breakWord(@Nullable final String text) {
		if (text == null) {
			return null;
		}
		final StringBuilder result = new StringBuilder(text.length());
		int wordLength = 0;
		for (int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);
			if (Character.isWhitespace(c)) {
				wordLength = 0;
			} else if (wordLength == MAX_UNBROKEN_LENGTH) {
				result.append(BREAK_OPPORTUNITY);
				wordLength = 0;
			}
			// White space resets the count above and is never counted. The character after an
			// inserted break counts as the first of the next run.
			if (!Character.isWhitespace(c)) {
				wordLength++;
			}
			result.append(c);
		}
		return result.toString();
	}

	/**
	 * Reads a CSS pixel size ("12", "12px").
	 *
	 * @return null if the value is no pixel size
	 */
	@CheckForNull
	public static Integer parsePixels(@Nullable final String value) {
		if (isBlank(value)) {
			return null;
		}
		String number = value.trim().toLowerCase();
		if (number.endsWith("px")) {
			number = number.substring(0, number.length() - 2).trim();
		}
		try {
			// "-3" gives -3; "12.5px" and "12em" give null.
			return Integer.valueOf(Integer.parseInt(number));
		} catch (final NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Reads a CSS pixel size, or gives the default if the value is no pixel size.
	 */
	public static int parsePixels(@Nullable final String value, final int defaultValue) {
		final Integer pixels = parsePixels(value);
		return pixels == null ? defaultValue : pixels.intValue();
	}

	/**
	 * Brings a search text into the form the search compares: trimmed, lower case, inner white space
	 * reduced to one blank.
	 */
	@Nonnull
	public static String normalizeSearch(@Nullable final String text) {
		if (text == null) {
			return "";
		}
		// \s+ also takes tabs and line breaks: "  Foo\tBar " gives "foo bar". Trimming first
		// leaves no blank at either end.
		return text.trim().toLowerCase().replaceAll("\\s+", " ");
	}

	/**
	 * The number of words (runs of non white space) in the text.
	 */
	public static int countWords(@Nullable final String text) {
		if (isBlank(text)) {
			return 0;
		}
		// Trimming first matters, since a leading blank would give an empty first element and
		// count one word too many.
		return text.trim().split("\\s+").length;
	}
}
