package de.braretix.onx.searchnew.shared.model;

/**
 * Whether the search learns the order of its results from what users open.
 */
public enum LearnToRankToggleValue {
	/**
	 * The search does not learn its result order from users.
	 */
	DISABLED,
	ENABLED
}
