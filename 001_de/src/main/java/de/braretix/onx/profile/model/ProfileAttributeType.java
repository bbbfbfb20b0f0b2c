package de.braretix.onx.profile.model;

/**
 * The input kinds of a configured profile attribute; the constant names are the type strings of the profile API.
 */
public enum ProfileAttributeType {
	/**
	 * Values are read and written by constant name, so renaming a constant changes the API type
	 * strings.
	 */
	TEXT,
	TEXT_PHONE,
	TEXTAREA,
	SELECT,
	CHECKRADIO,
	MONTH_YEAR_PERIOD,
	DESCRIPTION
}
