package de.braretix.onx.person.shared.util;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Whether a person field (e.g. {@code person.email}) is hidden or may not be changed, by the
 * platform's lists of such fields. A list may also name a wildcard ({@code person.*}) that covers
 * all fields starting with its part before the '*'; the wildcards that count are given.
 */
public final class PersonUtil {

	private PersonUtil() {
	}

	/**
	 * Whether the field is hidden.
	 *
	 * @param hiddenFields the hidden fields of the platform
	 * @param wildcards the wildcards that count if the list names them
	 */
	public static boolean isHidden(@Nonnull final String field, @Nullable final Collection<String> hiddenFields,
			@Nonnull final String... wildcards) {
		return isListed(field, hiddenFields, wildcards);
	}

	/**
	 * Whether the field may not be changed.
	 *
	 * @param restrictedFields the fields of the platform that users cannot change
	 * @param wildcards the wildcards that count if the list names them
	 */
	public static boolean isRestricted(@Nonnull final String field, @Nullable final Collection<String> restrictedFields,
			@Nonnull final String... wildcards) {
		return isListed(field, restrictedFields, wildcards);
	}

	private static boolean isListed(final String field, @Nullable final Collection<String> fields,
			final String... wildcards) {
		// Without a list, no field is hidden or restricted.
		if (fields == null) {
			return false;
		}
		if (fields.contains(field)) {
			return true;
		}
		// A wildcard counts only if it is passed in, is itself in the list and ends with '*'. For
		// example, "person.*" listed and passed covers "person.email" through the prefix
		// "person.".
		for (final String wildcard : wildcards) {
			if (fields.contains(wildcard) && wildcard.endsWith("*")
					&& field.startsWith(wildcard.substring(0, wildcard.length() - 1))) {
				return true;
			}
		}
		return false;
	}
}
