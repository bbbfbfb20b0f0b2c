package de.braretix.onx.person.shared.model;

/**
 * Where the product hints (the guided tour of the pages) are offered.
 */
public enum ProductHintsOption {
	/** Nowhere. */
	HIDDEN,
	/** As an entry (help / hide help) of the profile menu. */
	SHOW_IN_PROFILE_MENU
}
