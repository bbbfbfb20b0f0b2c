package de.braretix.onx.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the calendar area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface CalendarConstants extends Constants {

	/**
	 * Short month names. The keys are sorted by name, not by month.
	 */
	@DefaultStringValue("Apr")
	String aprilShort();

	@DefaultStringValue("Aug")
	String augustShort();

	@DefaultStringValue("Dec")
	String decemberShort();

	@DefaultStringValue("Feb")
	String februarShort();

	/**
	 * A number kept as text. Readers must parse it, so translations must keep it a plain number.
	 */
	@DefaultStringValue("1")
	String firstDayOfWeek();

	@DefaultStringValue("Jan")
	String januarShort();

	@DefaultStringValue("Jul")
	String julyShort();

	@DefaultStringValue("Jun")
	String juneShort();

	@DefaultStringValue("Mar")
	String marchShort();

	@DefaultStringValue("May")
	String mayShort();

	@DefaultStringValue("Nov")
	String novemberShort();

	@DefaultStringValue("Oct")
	String octoberShort();

	@DefaultStringValue("Sep")
	String septemberShort();
}
