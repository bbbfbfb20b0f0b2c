package de.braretix.onx.common.shared.model.attributes;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A range of counts from a minimum to an optional maximum (both included).
 */
public class Range implements Serializable {

	private static final long serialVersionUID = 1L;

	/** At least one, no upper limit. */
	public static final Range UNRESTRICTED_NON_ZERO = new Range(1L, null);

	private Long _min;
	private Long _max;

	/** For GWT serialization only. */
	protected Range() {
	}

	/**
	 * @param max the maximum, null for none
	 * @throws IllegalArgumentException if the maximum is below the minimum
	 */
	public Range(final long min, @Nullable final Long max) {
		// An equal maximum is allowed, as in min 2 and max 2, which means exactly two; min 3 with
		// max 2 throws.
		if (max != null && max.longValue() < min) {
			throw new IllegalArgumentException("maximum " + max + " below minimum " + min);
		}
		// Boxed for serialization; only the GWT constructor leaves it null.
		_min = Long.valueOf(min);
		_max = max;
	}

	@Nonnull
	public Long getMin() {
		return _min;
	}

	/** The maximum, null for none. */
	@CheckForNull
	public Long getMax() {
		return _max;
	}

	public boolean hasMaximum() {
		// No maximum means no upper limit.
		return _max != null;
	}
}
