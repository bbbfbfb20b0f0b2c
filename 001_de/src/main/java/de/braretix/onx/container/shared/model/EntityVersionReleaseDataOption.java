package de.braretix.onx.container.shared.model;

/**
 * Whether a field of the release dialog of an entity version is shown, and whether it must be
 * filled.
 */
public enum EntityVersionReleaseDataOption {
	NOT_VISIBLE,
	VISIBLE,
	MANDATORY;

	/** Whether the field is shown (it may be optional or mandatory). */
	public boolean isVisibleOption() {
		// Only NOT_VISIBLE hides the field; any new constant counts as shown.
		return this != NOT_VISIBLE;
	}
}
