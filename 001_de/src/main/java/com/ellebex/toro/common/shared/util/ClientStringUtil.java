package com.ellebex.toro.common.shared.util;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * String helpers of the client (GWT-translatable).
 */
public final class ClientStringUtil {

	private ClientStringUtil() {
	}

	/**
	 * Whether the string has a character that is not white space.
	 */
	public static boolean hasText(@Nullable final String value) {
		// trim removes only characters up to U+0020, so a string of non-breaking spaces counts as
		// text.
		return value != null && !value.trim().isEmpty();
	}

	/**
	 * The value, or "" for null.
	 */
	@Nonnull
	public static String nullToEmpty(@Nullable final String value) {
		return value == null ? "" : value;
	}

	/**
	 * The trimmed value, or null if nothing is left.
	 */
	@CheckForNull
	public static String trimToNull(@Nullable final String value) {
		if (value == null) {
			return null;
		}
		final String trimmed = value.trim();
		return trimmed.isEmpty() ? null : trimmed;
	}

	/**
	 * The value, or the default if the value is null or empty.
	 */
	public static String defaultIfEmpty(@Nullable final String value, @Nullable final String defaultValue) {
		return value == null || value.isEmpty() ? defaultValue : value;
	}

	/**
	 * Escapes the HTML special characters.
	 */
	@Nonnull
	public static String htmlEscape(@Nullable final String text) {
		if (text == null) {
			return "";
		}
		// & is replaced first; otherwise the & of the entities added after it would be escaped
		// again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	/**
	 * Makes an address typed by a user into a URL: without scheme it gets "http://".
	 */
	@CheckForNull
	public static String toURL(@Nullable final String address) {
		final String trimmed = trimToNull(address);
		if (trimmed == null) {
			return null;
		}
		if (trimmed.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") || trimmed.startsWith("/") || trimmed.startsWith("#")) {
			return trimmed;
		}
		return "http://" + trimmed;
	}

	/**
	 * Joins the text in pieces of at most {@code maxLength} characters with the separator between
	 * them.
	 */
	@Nonnull
	public static String splitStringAtCharPos(final int maxLength, @Nullable final String text,
			@Nonnull final String separator) {
		// maxLength of 0 or less turns splitting off; null gives "".
		if (text == null || maxLength <= 0 || text.length() <= maxLength) {
			return nullToEmpty(text);
		}
		final List<String> parts = new ArrayList<>();
		// Cuts by char: maxLength 3 with "abcdefg" and separator "-" gives "abc-def-g", and a
		// surrogate pair can end up split.
		for (int start = 0; start < text.length(); start += maxLength) {
			parts.add(text.substring(start, Math.min(text.length(), start + maxLength)));
		}
		final StringBuilder result = new StringBuilder();
		for (final String part : parts) {
			if (result.length() > 0) {
				result.append(separator);
			}
			result.append(part);
		}
		return result.toString();
	}
}
