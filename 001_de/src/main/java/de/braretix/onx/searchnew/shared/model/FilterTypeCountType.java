package de.braretix.onx.searchnew.shared.model;

/**
 * What a count of the results of a filter type counts: all of them, or those still to come (of entities with
 * a duration).
 */
public enum FilterTypeCountType {
	/**
	 * Counts every result of the filter type.
	 */
	STANDARD,
	/**
	 * Counts only the results still to come.
	 */
	FUTURE
}
