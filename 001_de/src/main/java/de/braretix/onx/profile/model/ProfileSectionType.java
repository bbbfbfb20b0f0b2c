package de.braretix.onx.profile.model;

/**
 * The kinds of profile sections: a plain section or a chronology of entries.
 */
public enum ProfileSectionType {
	/**
	 * Jackson reads these by constant name, so renaming one changes the accepted JSON value.
	 */
	DEFAULT,
	CHRONOLOGY
}
