package de.braretix.onx.container.shared.model;

/**
 * Whether a released version of an entity counts as major (raising the first number of the
 * version) or minor.
 */
public enum EntityVersionType {
	/**
	 * DRAFT is neither major nor minor, so code switching on this must handle all three.
	 */
	MAJOR,
	MINOR,
	/** Not released yet. */
	DRAFT
}
