package de.braretix.onx.common.shared.model;

/**
 * What the values of a {@link BadgeField} are: plain text, or keys of the options of a select or
 * tree select attribute that the client translates.
 */
public enum BadgeFieldType {
	/**
	 * Plain text, shown without translation.
	 */
	VALUES,
	SELECT_VALUES,
	TREE_SELECT_VALUES
}
