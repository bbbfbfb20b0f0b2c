package de.braretix.onx.common.shared.util;

import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.common.shared.model.TimeZone;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Date arithmetic on the local wall clock (GWT-translatable: it uses only the {@link Date} fields
 * that GWT emulates). A whole day runs from 00:00 to 23:59.
 */
@SuppressWarnings("deprecation")
public final class Dates {

	private static final long MINUTE = 60L * 1000L;
	/**
	 * A DAY of 24 hours is only exact on UTC values. Local spans across a daylight saving change
	 * are 23 or 25 hours long.
	 */
	private static final long DAY = 24L * 60L * MINUTE;

	private Dates() {
	}

	/**
	 * A copy of the date, null for null.
	 */
	@CheckForNull
	public static Date clone(@Nullable final Date date) {
		return date == null ? null : new Date(date.getTime());
	}

	/**
	 * A copy of the date at 00:00:00.000.
	 */
	@Nonnull
	public static Date resetTime(@Nonnull final Date date) {
		// Building the date from its year, month and day gives local midnight and drops seconds
		// and milliseconds.
		return new Date(date.getYear(), date.getMonth(), date.getDate());
	}

	/**
	 * The same wall clock time the given number of days later (earlier for negative numbers).
	 */
	@Nonnull
	public static Date addDay(@Nonnull final Date date, final int days) {
		final Date result = clone(date);
		// setDate rolls over month ends, so January 31 plus 1 day is February 1.
		result.setDate(result.getDate() + days);
		return result;
	}

	/**
	 * 00:00 of the day after the date.
	 */
	@Nonnull
	public static Date getNextDay(@Nonnull final Date date) {
		return addDay(resetTime(date), 1);
	}

	/**
	 * The same day and time the given number of months later; a day that the target month lacks
	 * becomes its last day (January 31 plus one month is the end of February).
	 */
	@Nonnull
	public static Date addMonth(@Nonnull final Date date, final int months) {
		final Date result = clone(date);
		final int day = result.getDate();
		// The day is set to 1 before the month changes. Otherwise January 31 plus one month would
		// roll over into March.
		result.setDate(1);
		result.setMonth(result.getMonth() + months);
		// The day is clamped to the new month, e.g. 31 becomes 28, or 29 in a leap year.
		result.setDate(Math.min(day, daysInMonth(result)));
		return result;
	}

	/**
	 * The same day and time the given number of years later (February 29 becomes February 28).
	 */
	@Nonnull
	public static Date addYear(@Nonnull final Date date, final int years) {
		// Going through months gives the same clamping, so February 29 plus one year is February
		// 28.
		return addMonth(date, 12 * years);
	}

	/**
	 * 00:00 of the first day of the date's month.
	 */
	@Nonnull
	public static Date firstOfTheMonth(@Nonnull final Date date) {
		return new Date(date.getYear(), date.getMonth(), 1);
	}

	/**
	 * 00:00 of the last day of the date's month.
	 */
	@Nonnull
	public static Date lastOfTheMonth(@Nonnull final Date date) {
		return new Date(date.getYear(), date.getMonth(), daysInMonth(date));
	}

	public static boolean areOnTheSameDay(@Nonnull final Date a, @Nonnull final Date b) {
		return a.getYear() == b.getYear() && a.getMonth() == b.getMonth() && a.getDate() == b.getDate();
	}

	public static boolean areOnTheSameMonth(@Nonnull final Date a, @Nonnull final Date b) {
		return a.getYear() == b.getYear() && a.getMonth() == b.getMonth();
	}

	/**
	 * The number of calendar days from {@code from} to {@code to} (negative if {@code to} is
	 * earlier); the times of day do not count.
	 */
	public static int differenceInDays(@Nonnull final Date to, @Nonnull final Date from) {
		// Both days are taken as UTC midnights, so daylight saving changes cannot make a day 23 or
		// 25 hours and the division is exact.
		final long toDay = Date.UTC(to.getYear(), to.getMonth(), to.getDate(), 0, 0, 0);
		final long fromDay = Date.UTC(from.getYear(), from.getMonth(), from.getDate(), 0, 0, 0);
		return (int) ((toDay - fromDay) / DAY);
	}

	/**
	 * Whether the span covers whole days: it starts at 00:00 and ends at 23:59.
	 */
	public static boolean isWholeDay(@Nullable final Date start, @Nullable final Date end) {
		// Seconds are not checked, so an end at 23:59:30 still counts.
		return start != null && end != null && start.getHours() == 0 && start.getMinutes() == 0
				&& end.getHours() == 23 && end.getMinutes() == 59;
	}

	/**
	 * A date whose local wall clock shows the wall clock time that the instant has in the zone.
	 */
	@Nonnull
	public static Date getDateWithTimezone(@Nonnull final Date instant, @Nonnull final TimeZone timeZone) {
		// getTimezoneOffset is the local offset in minutes, positive west of UTC
		final long wallClockAsUtc = instant.getTime() + timeZone.getOffsetMinutes(instant) * MINUTE;
		// The first shift uses the offset of the instant. If the result lies on the other side of
		// a daylight saving change, it is off by the difference.
		final Date result = new Date(wallClockAsUtc + instant.getTimezoneOffset() * MINUTE);
		// The second step corrects that: it adds the difference between the result's offset and
		// the instant's offset.
		return new Date(result.getTime() + (result.getTimezoneOffset() - instant.getTimezoneOffset()) * MINUTE);
	}

	/**
	 * The span as text: a whole day span shows the dates only, a span within one day the date with
	 * both times, any other span both dates with times. The zone, if given, follows in brackets.
	 */
	@Nonnull
	public static String formatDuration(@Nonnull final DateFormatter formatter, @Nonnull final Date start,
			@Nonnull final Date end, @Nullable final TimeZone timeZone) {
		final String text;
		// The whole-day test comes first, so 00:00 to 23:59 of one day shows the date only,
		// without times.
		if (isWholeDay(start, end)) {
			text = areOnTheSameDay(start, end) ? formatter.formatDate(start)
					: formatter.formatDate(start) + " - " + formatter.formatDate(end);
		} else if (areOnTheSameDay(start, end)) {
			text = formatter.formatDateTime(start) + " - " + formatter.formatTime(end);
		} else {
			text = formatter.formatDateTime(start) + " - " + formatter.formatDateTime(end);
		}
		return timeZone == null ? text : text + " (" + timeZone.getDisplayString() + ")";
	}

	private static int daysInMonth(final Date date) {
		final Date firstOfNext = new Date(date.getYear(), date.getMonth() + 1, 1);
		// Half a day before the first of the next month is always on the last day, even when
		// daylight saving shifts the hour. For March, that is noon of February 28 or 29.
		return new Date(firstOfNext.getTime() - DAY / 2).getDate();
	}
}
