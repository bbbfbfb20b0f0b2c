package de.braretix.onx.common.shared.util;

import de.braretix.onx.common.shared.i18n.LocalizedMessages;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Says how long ago something happened, as a person would: "just now", minutes or hours ago on the same day,
 * "yesterday" with the time, and the date with the time before that. The subclass formats dates the way its side
 * can.
 */
@ParametersAreNonnullByDefault
public abstract class RelativeDateUtil {

	private static final long MINUTE = 60L * 1000L;

	private static final long HOUR = 60L * MINUTE;

	private final LocalizedMessages _messages;

	protected RelativeDateUtil(final LocalizedMessages messages) {
		_messages = messages;
	}

	/**
	 * @return how long before now the given moment was
	 */
	@Nonnull
	public String getRelativeTime(final Date date) {
		return getRelativeTime(date, new Date());
	}

	/**
	 * @return how long before {@code now} the given moment was; a moment after {@code now} counts as "just now"
	 */
	@Nonnull
	public String getRelativeTime(final Date date, final Date now) {
		// A date after now gives a negative difference and so "just now".
		final long difference = now.getTime() - date.getTime();
		if (difference < MINUTE) {
			return _messages.basicMessages().relativeTimeJustNow();
		}
		if (difference < HOUR) {
			// Integer division rounds down: 119 seconds gives 1 minute.
			return _messages.basicMessages().relativeTimeMinutesAgo((int) (difference / MINUTE));
		}
		// This is reached only at one hour or more. The hours are rounded down, so 1 h 59 min
		// gives 1.
		if (Dates.areOnTheSameDay(date, now)) {
			return _messages.basicMessages().relativeTimeHoursAgo((int) (difference / HOUR));
		}
		// Over an hour ago on the previous calendar day: 23:30, seen at 00:45, is yesterday.
		if (Dates.areOnTheSameDay(date, Dates.addDay(now, -1))) {
			return _messages.basicMessages()
					.relativeTimeYesterday(formatAbsolute(_messages.basicConstants().timeFormat(), date));
		}
		return formatAbsolute(_messages.basicConstants().dateTimeFormat(), date);
	}

	/**
	 * @param format a date pattern (as {@code SimpleDateFormat} and GWT's {@code DateTimeFormat} read it)
	 * @return the date in that pattern
	 */
	protected abstract String formatAbsolute(String format, Date date);
}
