package de.braretix.onx.searchnew.shared.model;

/**
 * Restricts a search of dated entities (events) to those still to come or those that are over.
 */
public enum DateSubFilter implements SubFilter {
	/**
	 * The default of entity types with duration time switched on.
	 */
	FUTURE,
	PAST
}
