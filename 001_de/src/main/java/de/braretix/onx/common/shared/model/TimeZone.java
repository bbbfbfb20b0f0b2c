package de.braretix.onx.common.shared.model;

import java.util.Date;

import javax.annotation.Nonnull;

/**
 * The time zones an event can be given in. The dates of an entity are stored without time zone
 * (as wall clock time); the entity's time zone tells where that wall clock hangs. Each zone knows
 * its standard offset and its daylight saving rule, so offsets can be computed on server and client
 * alike (no time zone database is needed).
 */
public enum TimeZone {
	/**
	 * Offsets are minutes east of UTC at standard time. The display strings show only the standard
	 * offset, even for zones with daylight saving.
	 */
	UTC("UTC", "(UTC) Coordinated Universal Time", 0, DstRule.NONE),
	EUROPE_LONDON("Europe/London", "(UTC+00:00) London, Dublin, Lisbon", 0, DstRule.EU),
	EUROPE_BERLIN("Europe/Berlin", "(UTC+01:00) Berlin, Vienna, Zurich, Amsterdam, Paris, Rome", 60, DstRule.EU),
	EUROPE_HELSINKI("Europe/Helsinki", "(UTC+02:00) Helsinki, Kyiv, Riga, Sofia, Athens", 120, DstRule.EU),
	EUROPE_MOSCOW("Europe/Moscow", "(UTC+03:00) Moscow, Istanbul", 180, DstRule.NONE),
	ASIA_DUBAI("Asia/Dubai", "(UTC+04:00) Abu Dhabi, Dubai", 240, DstRule.NONE),
	ASIA_KOLKATA("Asia/Kolkata", "(UTC+05:30) New Delhi, Mumbai", 330, DstRule.NONE),
	ASIA_SHANGHAI("Asia/Shanghai", "(UTC+08:00) Beijing, Shanghai, Singapore", 480, DstRule.NONE),
	ASIA_TOKYO("Asia/Tokyo", "(UTC+09:00) Tokyo, Seoul", 540, DstRule.NONE),
	AUSTRALIA_SYDNEY("Australia/Sydney", "(UTC+10:00) Sydney, Melbourne", 600, DstRule.AUSTRALIA),
	AMERICA_SAO_PAULO("America/Sao_Paulo", "(UTC-03:00) Sao Paulo", -180, DstRule.NONE),
	AMERICA_NEW_YORK("America/New_York", "(UTC-05:00) New York, Toronto", -300, DstRule.US),
	AMERICA_CHICAGO("America/Chicago", "(UTC-06:00) Chicago, Mexico City", -360, DstRule.US),
	AMERICA_DENVER("America/Denver", "(UTC-07:00) Denver", -420, DstRule.US),
	AMERICA_LOS_ANGELES("America/Los_Angeles", "(UTC-08:00) Los Angeles, Vancouver", -480, DstRule.US);

	/**
	 * When a zone uses daylight saving time (one hour more than standard time).
	 */
	private enum DstRule {
		NONE,
		/** last Sunday of March 01:00 UTC to last Sunday of October 01:00 UTC */
		EU,
		/** second Sunday of March 02:00 local standard time to first Sunday of November 02:00 local daylight time */
		US,
		/** first Sunday of October 02:00 local standard time to first Sunday of April 03:00 local daylight time */
		AUSTRALIA
	}

	private static final long MINUTE = 60L * 1000L;
	private static final long HOUR = 60L * MINUTE;
	/**
	 * These are longs so that day counts times DAY are computed in long arithmetic and do not
	 * overflow.
	 */
	private static final long DAY = 24L * HOUR;

	private final String _id;
	private final String _displayString;
	private final int _standardOffsetMinutes;
	private final DstRule _dstRule;

	TimeZone(final String id, final String displayString, final int standardOffsetMinutes, final DstRule dstRule) {
		_id = id;
		_displayString = displayString;
		_standardOffsetMinutes = standardOffsetMinutes;
		_dstRule = dstRule;
	}

	/**
	 * The IANA id of the zone ("Europe/Berlin").
	 */
	@Nonnull
	public String getId() {
		return _id;
	}

	/**
	 * The text shown in time zone selections.
	 */
	@Nonnull
	public String getDisplayString() {
		return _displayString;
	}

	/**
	 * The offset of the zone's wall clock to UTC at the given point in time, in minutes (east
	 * positive, daylight saving included).
	 */
	public int getOffsetMinutes(@Nonnull final Date instant) {
		// Daylight saving always adds exactly one hour: Berlin in July gives 60 + 60 = 120.
		return _standardOffsetMinutes + (isDaylightSaving(instant.getTime()) ? 60 : 0);
	}

	private boolean isDaylightSaving(final long utc) {
		// Takes the year of the UTC instant, which is enough because each rule compares dates
		// within one year.
		final int year = yearOf(utc);
		// Subtracting the standard offset turns a local wall clock time into UTC. New York (-300)
		// at 02:00 local is 02:00 + 5 h = 07:00 UTC.
		final long standard = _standardOffsetMinutes * MINUTE;
		switch (_dstRule) {
			case EU:
				// All EU zones switch at the same instant, 01:00 UTC, whatever their offset.
				return utc >= lastSunday(year, 3) + HOUR && utc < lastSunday(year, 10) + HOUR;
			case US:
				// The end is given in local daylight time, hence one hour less: New York's
				// November switch falls at 02:00 + 5 h - 1 h = 06:00 UTC.
				return utc >= nthSunday(year, 3, 2) + 2 * HOUR - standard
						&& utc < nthSunday(year, 11, 1) + 2 * HOUR - standard - HOUR;
			case AUSTRALIA:
				// In the south, daylight time spans the new year, so within one year it holds
				// before April or from October on. Sydney's April end falls at 03:00 - 10 h - 1 h
				// = 16:00 UTC on the Saturday.
				return utc < nthSunday(year, 4, 1) + 3 * HOUR - standard - HOUR
						|| utc >= nthSunday(year, 10, 1) + 2 * HOUR - standard;
			default:
				return false;
		}
	}

	/** Midnight UTC of the n-th Sunday of the month (1 = January). */
	private static long nthSunday(final int year, final int month, final int n) {
		final long first = daysFromCivil(year, month, 1) * DAY;
		final int weekday = weekdayOf(first);
		// Counts the days ahead to the first Sunday, 0 when the month starts on one; a Wednesday
		// (3) gives 4.
		final int toSunday = (7 - weekday) % 7;
		return first + (toSunday + 7L * (n - 1)) * DAY;
	}

	/** Midnight UTC of the last Sunday of the month (1 = January). */
	private static long lastSunday(final int year, final int month) {
		final long firstOfNext = month == 12 ? daysFromCivil(year + 1, 1, 1) * DAY : daysFromCivil(year, month + 1, 1) * DAY;
		final long last = firstOfNext - DAY;
		// Steps back from the month's last day by its weekday; if that last day is a Sunday, it is
		// itself the answer.
		return last - weekdayOf(last) * DAY;
	}

	/** 0 = Sunday ... 6 = Saturday, of a UTC midnight. */
	private static int weekdayOf(final long utcMidnight) {
		final long days = Math.floorDiv(utcMidnight, DAY);
		// Day 0, 1970-01-01, was a Thursday, hence the + 4. floorMod keeps instants before 1970 in
		// 0..6.
		return (int) Math.floorMod(days + 4, 7L);
	}

	private static int yearOf(final long utc) {
		final long days = Math.floorDiv(utc, DAY);
		// civil-from-days (proleptic Gregorian), see days_from_civil below
		final long z = days + 719468;
		// 146097 is the number of days in 400 Gregorian years. Adding 719468 counts days from
		// 0000-03-01, so each leap day falls at the end of its year.
		final long era = Math.floorDiv(z, 146097);
		final long doe = z - era * 146097;
		final long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
		final long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
		final long mp = (5 * doy + 2) / 153;
		// Maps the March-based month back to 1..12.
		final long month = mp < 10 ? mp + 3 : mp - 9;
		// January and February are counted in the March-based year before, hence the + 1.
		return (int) (yoe + era * 400 + (month <= 2 ? 1 : 0));
	}

	/** Days since 1970-01-01 of a date of the proleptic Gregorian calendar. */
	private static long daysFromCivil(final int year, final int month, final int day) {
		final long y = month <= 2 ? year - 1 : year;
		final long era = Math.floorDiv(y, 400);
		final long yoe = y - era * 400;
		// This is the day of the March-based year: 1 March gives 0, 1 January gives 306.
		final long doy = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
		final long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
		// Worked check for 1970-01-01: y 1969, yoe 369, doy 306, doe 135080, and 4 * 146097 +
		// 135080 - 719468 = 0.
		return era * 146097 + doe - 719468;
	}
}
