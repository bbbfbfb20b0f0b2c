package de.braretix.onx.common.business.impl;

import de.braretix.onx.common.business.ServerLocalizedMessages;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.i18n.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Formats dates on the server with the patterns of the basic i18n constants of a language, as
 * {@code ClientDateFormatter} does in the browser.
 */
@ParametersAreNonnullByDefault
public class ServerDateFormatter implements DateFormatter {

	private final BasicConstants _constants;
	private final Locale _locale;
	private final TimeZone _timeZone;

	/**
	 * @param messages the texts of the language
	 * @param timeZone the time zone to show the times in; {@code null} for the server's
	 */
	public ServerDateFormatter(final ServerLocalizedMessages messages, @Nullable final TimeZone timeZone) {
		_constants = messages.basicConstants();
		final String locale = messages.getLocale();
		// Language tags need hyphens, so de_DE becomes de-DE, because forLanguageTag does not read
		// the underscore form. A null locale takes the server default.
		_locale = (locale == null) ? Locale.getDefault() : Locale.forLanguageTag(locale.replace('_', '-'));
		// Read once here, so a later change of the JVM default does not reach this formatter.
		_timeZone = (timeZone == null) ? TimeZone.getDefault() : timeZone;
	}

	@Override
	public String formatDate(final Date date) {
		return format(_constants.dateFormat(), date);
	}

	@Override
	public String formatTime(final Date date) {
		return format(_constants.timeFormat(), date);
	}

	@Override
	public String formatDateTime(final Date date) {
		return format(_constants.dateTimeFormat(), date);
	}

	@Nonnull
	private String format(final String pattern, final Date date) {
		// SimpleDateFormat is not thread-safe, so each call makes its own. One ServerDateFormatter
		// can thus serve several threads.
		final SimpleDateFormat format = new SimpleDateFormat(pattern, _locale);
		format.setTimeZone(_timeZone);
		return format.format(date);
	}
}
