package de.braretix.onx.container.shared.model;

/**
 * Whether and how entities of a type have a duration (start and end): none, dates only, dates with times, or with times in a time zone.
 */
public enum EntityDurationTimeOption {
	/**
	 * Declared from no dates to dates in a zone; ordinal() and compareTo follow this order.
	 */
	OFF,
	DATE,
	DATE_AND_TIME,
	WITH_TIME_ZONE
}
