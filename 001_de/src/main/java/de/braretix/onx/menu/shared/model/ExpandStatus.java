package de.braretix.onx.menu.shared.model;

/**
 * How a menu link with children shows them.
 */
public enum ExpandStatus {
	/** Opened and closed by the user, closed at first. */
	DEFAULT,
	/** Always open. */
	ALWAYS_EXPANDED,
	/** Closed and cannot be opened. */
	COLLAPSED
}
