/*
 * Supplies calendar words through GWT Constants: AM and PM, month names in full, short and
 * one-letter forms, short and one-letter weekday names, and the unit words for month and year.
 * Each method returns the active locale's text or the annotated English default, looked up by
 * method name. The one-letter forms are not unique, so a text cannot be mapped back to its month
 * or day; code must keep the method, not the string. Each short form is a separate key from its
 * full name, even where the two read the same in English.
 */
package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the dateandtime area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface DateAndTimeConstants extends Constants {

	@DefaultStringValue("AM")
	String am();

	@DefaultStringValue("April")
	String april();

	/**
	 * April and August both narrow to "A"; January, June and July to "J"; March and May to "M".
	 */
	@DefaultStringValue("A")
	String aprilNarrow();

	@DefaultStringValue("Apr")
	String aprilShort();

	@DefaultStringValue("August")
	String august();

	@DefaultStringValue("A")
	String augustNarrow();

	@DefaultStringValue("Aug")
	String augustShort();

	@DefaultStringValue("December")
	String december();

	@DefaultStringValue("D")
	String decemberNarrow();

	@DefaultStringValue("Dec")
	String decemberShort();

	@DefaultStringValue("February")
	String february();

	@DefaultStringValue("F")
	String februaryNarrow();

	@DefaultStringValue("Feb")
	String februaryShort();

	/**
	 * Weekday narrow forms collide too: Saturday and Sunday are "S", Tuesday and Thursday are "T".
	 */
	@DefaultStringValue("F")
	String fridayNarrow();

	@DefaultStringValue("Fri")
	String fridayShort();

	@DefaultStringValue("January")
	String january();

	@DefaultStringValue("J")
	String januaryNarrow();

	@DefaultStringValue("Jan")
	String januaryShort();

	@DefaultStringValue("July")
	String july();

	@DefaultStringValue("J")
	String julyNarrow();

	@DefaultStringValue("Jul")
	String julyShort();

	@DefaultStringValue("June")
	String june();

	@DefaultStringValue("J")
	String juneNarrow();

	@DefaultStringValue("Jun")
	String juneShort();

	@DefaultStringValue("March")
	String march();

	@DefaultStringValue("M")
	String marchNarrow();

	@DefaultStringValue("Mar")
	String marchShort();

	@DefaultStringValue("May")
	String may();

	@DefaultStringValue("M")
	String mayNarrow();

	/**
	 * In English the short form equals the full name "May"; other locales may still abbreviate it,
	 * which is why the key exists.
	 */
	@DefaultStringValue("May")
	String mayShort();

	@DefaultStringValue("M")
	String mondayNarrow();

	@DefaultStringValue("Mon")
	String mondayShort();

	/**
	 * Plural only; there is no singular month key beside it, unlike year and years.
	 */
	@DefaultStringValue("Months")
	String months();

	@DefaultStringValue("November")
	String november();

	@DefaultStringValue("N")
	String novemberNarrow();

	@DefaultStringValue("Nov")
	String novemberShort();

	@DefaultStringValue("October")
	String october();

	@DefaultStringValue("O")
	String octoberNarrow();

	@DefaultStringValue("Oct")
	String octoberShort();

	@DefaultStringValue("PM")
	String pm();

	@DefaultStringValue("S")
	String saturdayNarrow();

	@DefaultStringValue("Sat")
	String saturdayShort();

	@DefaultStringValue("September")
	String september();

	@DefaultStringValue("S")
	String septemberNarrow();

	@DefaultStringValue("Sep")
	String septemberShort();

	@DefaultStringValue("S")
	String sundayNarrow();

	@DefaultStringValue("Sun")
	String sundayShort();

	@DefaultStringValue("T")
	String thursdayNarrow();

	@DefaultStringValue("Thu")
	String thursdayShort();

	@DefaultStringValue("T")
	String tuesdayNarrow();

	@DefaultStringValue("Tue")
	String tuesdayShort();

	@DefaultStringValue("W")
	String wednesdayNarrow();

	@DefaultStringValue("Wed")
	String wednesdayShort();

	/**
	 * Singular and plural of the year unit; the caller picks one by count.
	 */
	@DefaultStringValue("Year")
	String year();

	@DefaultStringValue("Years")
	String years();
}
