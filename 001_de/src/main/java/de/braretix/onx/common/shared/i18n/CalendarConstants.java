package de.braretix.onx.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the CalendarConstants texts; the default texts are in {@code CalendarConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface CalendarConstants extends Constants {

	String aprilShort();

	String augustShort();

	String decemberShort();

	String februarShort();

	String firstDayOfWeek();

	String januarShort();

	String julyShort();

	String juneShort();

	String marchShort();

	String mayShort();

	String novemberShort();

	String octoberShort();

	String septemberShort();
}
