package de.braretix.onx.container.shared.model;

import java.util.Arrays;

import javax.annotation.Nullable;

/**
 * Base of immutable value objects: two objects are equal when they are of the same class and were
 * built from equal values (in the same order).
 */
public abstract class AbstractImmutableEqualsObject {

	private final Object[] _values;

	/**
	 * @param values the values that make up this object's identity
	 */
	protected AbstractImmutableEqualsObject(@Nullable final Object... values) {
		// Copies the array so later writes to the caller's array do not change equality. A null
		// array counts as no values.
		_values = values == null ? new Object[0] : Arrays.copyOf(values, values.length);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		return Arrays.deepEquals(_values, ((AbstractImmutableEqualsObject) obj)._values);
	}

	@Override
	public int hashCode() {
		// The class name keeps equal-valued objects of different subclasses apart, matching the
		// class check in equals.
		return getClass().getName().hashCode() * 31 + Arrays.deepHashCode(_values);
	}

	@Override
	public String toString() {
		return getClass().getName() + Arrays.deepToString(_values);
	}
}
