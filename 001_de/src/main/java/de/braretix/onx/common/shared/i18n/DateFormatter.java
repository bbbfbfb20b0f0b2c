package de.braretix.onx.common.shared.i18n;

import java.util.Date;

/**
 * Formats dates with the patterns of the user's language.
 */
public interface DateFormatter {

	/**
	 * Formats the date only, with the user's date pattern; formatTime and formatDateTime do the
	 * same for time and for both.
	 */
	String formatDate(Date date);

	String formatTime(Date date);

	String formatDateTime(Date date);
}
