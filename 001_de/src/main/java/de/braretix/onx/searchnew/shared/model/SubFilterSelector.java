/*
 * Selectors are built by chaining skip calls on selectAll. Each call copies the list of skip
 * predicates and adds one, so an existing selector never changes and can be reused as a base. The
 * method on keeps each sub filter that none of the predicates matches, in iteration order, and
 * ImmutableSet drops duplicates by equals.
 */
package de.braretix.onx.searchnew.shared.model;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;

/**
 * Picks sub filters out of a set: all of them ({@link #selectAll()}) but those of the kinds skipped.
 */
public final class SubFilterSelector {

	/**
	 * The predicates are checked in order, and an empty list skips nothing.
	 */
	private final List<Predicate<SubFilter>> _skipped;

	private SubFilterSelector(final List<Predicate<SubFilter>> skipped) {
		_skipped = skipped;
	}

	/** @return a selector that keeps every sub filter */
	@Nonnull
	public static SubFilterSelector selectAll() {
		return new SubFilterSelector(new ArrayList<Predicate<SubFilter>>());
	}

	/** @return the sub filters that no skip of this selector matches */
	@Nonnull
	public ImmutableSet<SubFilter> on(@Nullable final Iterable<? extends SubFilter> subFilters) {
		final ImmutableSet.Builder<SubFilter> result = ImmutableSet.builder();
		// A null input gives an empty set.
		if (subFilters != null) {
			for (final SubFilter subFilter : subFilters) {
				if (!isSkipped(subFilter)) {
					result.add(subFilter);
				}
			}
		}
		return result.build();
	}

	private boolean isSkipped(final SubFilter subFilter) {
		for (final Predicate<SubFilter> skipped : _skipped) {
			// The check stops at the first matching predicate.
			if (skipped.apply(subFilter)) {
				return true;
			}
		}
		return false;
	}

	@Nonnull
	private SubFilterSelector skip(final Predicate<SubFilter> skipped) {
		// The copy leaves the receiver's predicates as they were. For example, after
		// base.skipTagSubFilter(), base still keeps tag sub filters.
		final List<Predicate<SubFilter>> result = new ArrayList<>(_skipped);
		result.add(skipped);
		return new SubFilterSelector(result);
	}

	@Nonnull
	private SubFilterSelector skipKind(final Class<? extends SubFilter> kind) {
		return skip(new Predicate<SubFilter>() {
			@Override
			public boolean apply(@Nullable final SubFilter input) {
				// The class must match exactly, so a subclass of the kind is kept. The archive,
				// date, block and modification date skips use instanceof and also drop subclasses.
				return input != null && input.getClass() == kind;
			}
		});
	}

	@Nonnull
	public SubFilterSelector skipArchiveSubFilter() {
		return skip(new Predicate<SubFilter>() {
			@Override
			public boolean apply(@Nullable final SubFilter input) {
				return input instanceof ArchiveSubFilter;
			}
		});
	}

	@Nonnull
	public SubFilterSelector skipDateSubFilter() {
		return skip(new Predicate<SubFilter>() {
			@Override
			public boolean apply(@Nullable final SubFilter input) {
				return input instanceof DateSubFilter;
			}
		});
	}

	@Nonnull
	public SubFilterSelector skipBlockedSubFilter() {
		return skip(new Predicate<SubFilter>() {
			@Override
			public boolean apply(@Nullable final SubFilter input) {
				return input instanceof BlockSubFilter;
			}
		});
	}

	@Nonnull
	public SubFilterSelector skipModificationDateSubFilter() {
		return skip(new Predicate<SubFilter>() {
			@Override
			public boolean apply(@Nullable final SubFilter input) {
				return input instanceof ModificationDateSubFilter;
			}
		});
	}

	@Nonnull
	public SubFilterSelector skipTagSubFilter() {
		return skipKind(TagSubFilter.class);
	}

	@Nonnull
	public SubFilterSelector skipPersonRoleSubFilter() {
		return skipKind(PersonRoleSubFilter.class);
	}

	@Nonnull
	public SubFilterSelector skipProfileAttributeSubFilter(@Nonnull final String attributeName) {
		return skip(new Predicate<SubFilter>() {
			@Override
			public boolean apply(@Nullable final SubFilter input) {
				// Only the profile attribute sub filters whose attribute name equals the given one
				// are skipped; those of other attributes are kept.
				return input instanceof ProfileAttributeSubFilter
						&& attributeName.equals(((ProfileAttributeSubFilter) input).getAttributeName());
			}
		});
	}

	@Nonnull
	public SubFilterSelector skipEntityDynamicAttributeSubFilter(@Nonnull final DynamicAttributeId attributeId) {
		return skip(new Predicate<SubFilter>() {
			@Override
			public boolean apply(@Nullable final SubFilter input) {
				// Only the dynamic attribute sub filters whose attribute id equals the given one
				// are skipped; those of other attributes are kept.
				return input instanceof EntityDynamicAttributeSubFilter
						&& attributeId.equals(((EntityDynamicAttributeSubFilter) input).getAttributeId());
			}
		});
	}
}
