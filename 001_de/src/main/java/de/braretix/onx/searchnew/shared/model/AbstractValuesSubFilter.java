package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableSet;

/**
 * A sub filter that lets pass what has one of its values (tags, role names, attribute values).
 */
public abstract class AbstractValuesSubFilter implements SubFilter {

	private ImmutableSet<String> _filterValues;

	/** For GWT serialization. */
	protected AbstractValuesSubFilter() {
	}

	protected AbstractValuesSubFilter(@Nonnull final Iterable<String> filterValues) {
		_filterValues = ImmutableSet.copyOf(filterValues);
	}

	/** @return the values that the filter lets pass */
	@Nonnull
	public ImmutableSet<String> getFilterValues() {
		return _filterValues;
	}

	@Override
	public boolean equals(final Object obj) {
		// Same concrete class and same values in any order, since sets compare by content; two
		// subclasses with equal values are not equal.
		return obj != null && obj.getClass() == getClass() && _filterValues.equals(((AbstractValuesSubFilter) obj)._filterValues);
	}

	@Override
	public int hashCode() {
		return _filterValues.hashCode();
	}
}
