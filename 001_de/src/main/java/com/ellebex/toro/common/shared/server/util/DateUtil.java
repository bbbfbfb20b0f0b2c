package com.ellebex.toro.common.shared.server.util;

import de.braretix.onx.common.shared.model.TimeZone;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Date conversions of the server.
 */
public final class DateUtil {

	private DateUtil() {
	}

	/**
	 * Turns a date without time zone (wall clock time kept as if it were UTC) into the point in time
	 * at which that wall clock time occurs in the given zone; without zone the date stays as it is.
	 *
	 * @return null for null
	 */
	@CheckForNull
	public static Date normalizeDateWithoutTimezone(@Nullable final Date date, @Nullable final TimeZone timeZone) {
		if (date == null) {
			return null;
		}
		if (timeZone == null) {
			// A copy even without a zone, so changing the result does not change the argument.
			return new Date(date.getTime());
		}
		// Reads the stored milliseconds as a UTC wall clock time: 12:00Z with zone Europe/Berlin
		// in winter gives 11:00Z.
		final LocalDateTime wallClock = LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneOffset.UTC);
		// In a daylight saving gap, atZone moves the time forward by the length of the gap; in an
		// overlap it takes the earlier offset.
		return Date.from(wallClock.atZone(ZoneId.of(timeZone.getId())).toInstant());
	}
}
