package de.braretix.onx.searchnew.shared.model;

/**
 * Restricts a search to what was changed within the last hour, day, week, month or year.
 */
public enum ModificationDateSubFilter implements SubFilter {
	/**
	 * Fixed lengths: a month is 31 days, a year is 366. The L keeps the products long, since a
	 * year is 31,622,400,000 ms, past int range.
	 */
	LAST_HOUR(60L * 60 * 1000),
	LAST_24HOURS(24L * 60 * 60 * 1000),
	LAST_WEEK(7L * 24 * 60 * 60 * 1000),
	LAST_MONTH(31L * 24 * 60 * 60 * 1000),
	LAST_YEAR(366L * 24 * 60 * 60 * 1000);

	private final long _millis;

	private ModificationDateSubFilter(final long millis) {
		_millis = millis;
	}

	/**
	 * @return the earliest modification time (milliseconds since 1970) that the filter lets pass at the given time
	 */
	public long getEarliest(final long now) {
		// LAST_HOUR at now 10,000,000 gives 6,400,000.
		return now - _millis;
	}
}
