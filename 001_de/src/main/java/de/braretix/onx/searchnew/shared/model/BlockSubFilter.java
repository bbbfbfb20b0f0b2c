package de.braretix.onx.searchnew.shared.model;

/**
 * Restricts a search of persons to blocked or to not blocked ones.
 */
public enum BlockSubFilter implements SubFilter {
	/**
	 * The default of person searches, so blocked persons are left out at first.
	 */
	NON_BLOCKED,
	BLOCKED
}
