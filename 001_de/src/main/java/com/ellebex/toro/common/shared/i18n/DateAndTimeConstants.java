package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the DateAndTimeConstants texts; the default texts are in {@code DateAndTimeConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface DateAndTimeConstants extends Constants {

	String am();

	String april();

	String aprilNarrow();

	String aprilShort();

	String august();

	String augustNarrow();

	String augustShort();

	String december();

	String decemberNarrow();

	String decemberShort();

	String february();

	String februaryNarrow();

	String februaryShort();

	String fridayNarrow();

	String fridayShort();

	String january();

	String januaryNarrow();

	String januaryShort();

	String july();

	String julyNarrow();

	String julyShort();

	String june();

	String juneNarrow();

	String juneShort();

	String march();

	String marchNarrow();

	String marchShort();

	String may();

	String mayNarrow();

	String mayShort();

	String mondayNarrow();

	String mondayShort();

	String months();

	String november();

	String novemberNarrow();

	String novemberShort();

	String october();

	String octoberNarrow();

	String octoberShort();

	String pm();

	String saturdayNarrow();

	String saturdayShort();

	String september();

	String septemberNarrow();

	String septemberShort();

	String sundayNarrow();

	String sundayShort();

	String thursdayNarrow();

	String thursdayShort();

	String tuesdayNarrow();

	String tuesdayShort();

	String wednesdayNarrow();

	String wednesdayShort();

	String year();

	String years();
}
