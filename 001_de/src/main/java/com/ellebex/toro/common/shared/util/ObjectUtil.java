package com.ellebex.toro.common.shared.util;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Object helpers (GWT-translatable).
 */
public final class ObjectUtil {

	private ObjectUtil() {
	}

	/**
	 * The value.
	 *
	 * @throws NullPointerException if it is null
	 */
	@Nonnull
	public static <T> T checkNotNull(@Nullable final T value) {
		// Throws with no message and returns the same reference, so the check fits inline in an
		// assignment.
		if (value == null) {
			throw new NullPointerException();
		}
		return value;
	}
}
