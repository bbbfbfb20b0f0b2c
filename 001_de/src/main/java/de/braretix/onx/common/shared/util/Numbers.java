package de.braretix.onx.common.shared.util;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Number conversions that treat null as a default (GWT-translatable).
 */
public final class Numbers {

	private Numbers() {
	}

	/**
	 * The long as int.
	 *
	 * @throws ArithmeticException if it does not fit into an int
	 */
	public static int longToInt(final long value) {
		// 2147483648L throws here, where a plain cast would wrap to -2147483648.
		if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
			throw new ArithmeticException("does not fit into an int: " + value);
		}
		return (int) value;
	}

	/**
	 * The number's int value, 0 for null.
	 */
	public static int intValue(@Nullable final Number value) {
		return intValue(value, 0);
	}

	/**
	 * The number's int value, the default for null.
	 */
	public static int intValue(@Nullable final Number value, final int defaultValue) {
		// Number.intValue() narrows without a check: a Long beyond the int range wraps, and 2.9
		// gives 2.
		return value == null ? defaultValue : value.intValue();
	}

	/**
	 * The number's long value, 0 for null.
	 */
	public static long longValue(@Nullable final Number value) {
		return value == null ? 0L : value.longValue();
	}

	/**
	 * The number as Integer, null for null.
	 */
	@CheckForNull
	public static Integer toInteger(@Nullable final Number value) {
		return value == null ? null : Integer.valueOf(value.intValue());
	}
}
