/*
 * Tests the event date helpers against java.time and fixed expectations. The project's zone
 * offsets are compared with the JDK's zone rules, month and year steps are clamped to the length
 * of the target month, and durations are formatted. Formatting goes through a DateFormatter that
 * the test implements with SimpleDateFormat. The deprecated Date constructors take the year minus
 * 1900 and a zero-based month and work in local time, so new Date(124, 1, 29) is 29 February 2024
 * in the JVM's default zone.
 */
package de.braretix.onx.common.shared.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.common.shared.model.TimeZone;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * Date rules of events: zone offsets with daylight saving, month arithmetic, whole days, durations.
 */
@SuppressWarnings("deprecation")
class DatesTest {

	@Test
	void zoneOffsetsFollowDaylightSavingRules() {
		// every six hours over three years, against the JDK's time zone data
		for (final TimeZone zone : TimeZone.values()) {
			final ZoneId jdk = ZoneId.of(zone.getId());
			for (long t = Instant.parse("2024-01-01T00:00:00Z").toEpochMilli(); t < Instant.parse("2027-01-01T00:00:00Z")
					.toEpochMilli(); t += 6 * 3600 * 1000L) {
				// The JDK offset in seconds is divided by 60 to get minutes. For example, Berlin
				// summer time is 7200 s, which gives 120.
				assertEquals(jdk.getRules().getOffset(Instant.ofEpochMilli(t)).getTotalSeconds() / 60,
						zone.getOffsetMinutes(new Date(t)), zone + " at " + Instant.ofEpochMilli(t));
			}
		}
	}

	@Test
	void monthArithmeticKeepsTheDayWithinTheMonth() {
		// 31 January 2024 plus one month is clamped to the leap day, 29 February, and the time of
		// day is kept.
		assertEquals(new Date(124, 1, 29, 10, 0), Dates.addMonth(new Date(124, 0, 31, 10, 0), 1));
		// One year on from 29 February 2024 lands on 28 February 2025, since 2025 has no leap day.
		assertEquals(new Date(125, 1, 28), Dates.addYear(new Date(124, 1, 29), 1));
		assertEquals(new Date(124, 1, 29), Dates.lastOfTheMonth(new Date(124, 1, 3, 12, 0)));
		// Only ten minutes lie between 28 February 23:55 and 1 March 00:05 of 2024, yet the result
		// is 2. The count is of calendar days across the leap day, with the later date passed
		// first.
		assertEquals(2, Dates.differenceInDays(new Date(124, 2, 1, 0, 5), new Date(124, 1, 28, 23, 55)));
	}

	@Test
	void durationTextDependsOnWholeDaysAndSameDay() {
		final SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy");
		final SimpleDateFormat time = new SimpleDateFormat("HH:mm");
		final DateFormatter formatter = new DateFormatter() {
			@Override
			public String formatDate(final Date d) {
				return date.format(d);
			}

			@Override
			public String formatTime(final Date d) {
				return time.format(d);
			}

			@Override
			public String formatDateTime(final Date d) {
				return date.format(d) + " " + time.format(d);
			}
		};
		final Date start = new Date(124, 4, 2);
		final Date end = new Date(124, 4, 2, 23, 59);
		// 00:00 to 23:59 on the same day counts as a whole day, so the duration shows only the
		// date, and the null zone adds nothing.
		assertTrue(Dates.isWholeDay(start, end));
		assertEquals("02.05.2024", Dates.formatDuration(formatter, start, end, null));
		assertFalse(Dates.isWholeDay(new Date(124, 4, 2, 9, 0), end));
		// A timed range within one day shows the date once, then both times, then the zone's
		// display string in brackets.
		assertEquals("02.05.2024 09:00 - 11:30 (" + TimeZone.EUROPE_BERLIN.getDisplayString() + ")",
				Dates.formatDuration(formatter, new Date(124, 4, 2, 9, 0), new Date(124, 4, 2, 11, 30), TimeZone.EUROPE_BERLIN));
	}
}
