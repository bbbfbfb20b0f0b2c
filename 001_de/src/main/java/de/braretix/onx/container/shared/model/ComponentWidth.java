package de.braretix.onx.container.shared.model;

/**
 * The width of a component on the page, given by its {@link ComponentPosition}.
 */
public enum ComponentWidth {
	/**
	 * Only ComponentPosition.CENTER gives WIDE; all other positions give NARROW.
	 */
	NARROW,
	WIDE
}
