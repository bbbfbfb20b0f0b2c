package com.ellebex.toro.common.shared.model;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * A point in time that is shown as the same wall clock time everywhere (dates of events and
 * versions); the time zone to show it in travels separately, if at all.
 */
public class DateWithoutTimezone extends Date {

	private static final long serialVersionUID = 1L;

	/** Now. */
	public DateWithoutTimezone() {
		super();
	}

	/**
	 * @param time milliseconds since 1970-01-01T00:00Z
	 */
	public DateWithoutTimezone(final long time) {
		super(time);
	}

	/**
	 * The same point in time as the date.
	 */
	public DateWithoutTimezone(final Date date) {
		// Copies only the milliseconds; the result is a DateWithoutTimezone even when date is
		// another Date subclass.
		super(date.getTime());
	}

	/**
	 * A copy of the date, or null for null.
	 */
	@CheckForNull
	public static DateWithoutTimezone clone(@Nullable final Date date) {
		return date == null ? null : new DateWithoutTimezone(date.getTime());
	}

	@Override
	public DateWithoutTimezone clone() {
		// Narrows the return type of Date.clone and builds a fresh instance from the milliseconds.
		return new DateWithoutTimezone(getTime());
	}
}
