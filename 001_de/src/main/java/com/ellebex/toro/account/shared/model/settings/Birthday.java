package com.ellebex.toro.account.shared.model.settings;

import com.google.gwt.i18n.shared.DateTimeFormat;

import de.braretix.onx.common.shared.i18n.DateFormatter;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * A birthday: day and month, the year only where the person gives it.
 */
public class Birthday implements Serializable {

	private static final long serialVersionUID = 1L;

	private int _day;
	private int _month;
	/**
	 * This is an Integer so that null can stand for a year the person does not give.
	 */
	private Integer _year;

	/** For GWT serialization only. */
	protected Birthday() {
	}

	/**
	 * @param day day of the month, 1 to 31
	 * @param month month, 1 to 12
	 * @param year the year, null if the person keeps it to himself
	 */
	public Birthday(final int day, final int month, @CheckForNull final Integer year) {
		// Both ranges are inclusive. The length of the month is not checked.
		if (month < 1 || month > 12 || day < 1 || day > 31) {
			throw new IllegalArgumentException("no date: " + day + "." + month);
		}
		_day = day;
		_month = month;
		_year = year;
	}

	public int getDay() {
		return _day;
	}

	public int getMonth() {
		return _month;
	}

	@CheckForNull
	public Integer getYear() {
		return _year;
	}

	/**
	 * The birthday in the given format; a year that the person does not give is shown as the year
	 * 2000 would be, so a format for day and month only should be given then.
	 */
	@Nonnull
	@SuppressWarnings("deprecation")
	public String format(@Nonnull final DateTimeFormat format) {
		// 2000 is a leap year, so a birthday of 29.2 without a year can still be formatted.
		final int year = _year == null ? 2000 : _year.intValue();
		// Date counts years from 1900 and months from 0. For example, 15.3.1985 becomes new
		// Date(85, 2, 15).
		return format.format(new Date(year - 1900, _month - 1, _day));
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof Birthday)) {
			return false;
		}
		final Birthday other = (Birthday) obj;
		return other._day == _day && other._month == _month
				&& (other._year == null ? _year == null : other._year.equals(_year));
	}

	@Override
	public int hashCode() {
		// The year is left out of the hash, which still agrees with equals(). For example, 5.3
		// hashes to 3 * 31 + 5 = 98, with or without a year.
		return _month * 31 + _day;
	}

	@Override
	public String toString() {
		// Without a year the text ends in a dot, for example "5.3.".
		return _day + "." + _month + "." + (_year == null ? "" : _year.toString());
	}

	/**
	 * The birthday as the date formatter writes dates; a year that the person does not give is
	 * shown as the year 2000 would be.
	 */
	@Nonnull
	@SuppressWarnings("deprecation")
	public String format(@Nonnull final DateFormatter formatter) {
		final int year = _year == null ? 2000 : _year.intValue();
		return formatter.formatDate(new Date(year - 1900, _month - 1, _day));
	}
}
