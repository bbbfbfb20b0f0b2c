package de.braretix.onx.common.presentation.client;

import de.braretix.onx.common.shared.model.BadgeField;

/**
 * FieldNameResolver, with the methods its implementations and callers use.
 */
public interface FieldNameResolver {

	/**
	 * Maps a badge field to its field name.
	 */
	String resolveFieldName(BadgeField field);
}
