package de.braretix.onx.common.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * An id whose value is a number.
 */
public interface LongId {

	/**
	 * The numeric value of this id.
	 */
	long getId();

	/**
	 * The numeric value of the id, or null for no id.
	 */
	@CheckForNull
	static Long value(@Nullable final LongId id) {
		// Boxes the number so that a missing id stays null instead of turning into 0.
		return id == null ? null : Long.valueOf(id.getId());
	}
}
