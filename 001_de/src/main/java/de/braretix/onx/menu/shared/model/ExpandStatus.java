package de.braretix.onx.menu.shared.model;

/**
 * How a menu link with children shows them.
 */
public enum ExpandStatus {
	/** Opened and closed by the user, open at first. */
	DEFAULT,
	/** Always open. */
	ALWAYS_EXPANDED,
	/** Closed at first, opened by the user. */
	COLLAPSED,
	/** Open at first, closed by the user. */
	EXPANDED
}
