/*
 * Facet for one profile attribute, named "profile." plus the attribute name; it applies only to
 * searches filtered to profiles, never to unfiltered ones, and two facets are equal when their
 * attribute names match.
 */
package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Predicate;

/**
 * The facet of one attribute of the persons' profiles (department, location, ...).
 */
public class ProfileAttributeSearchFacet implements SearchFacet {

	private String _name;

	/** For GWT serialization. */
	protected ProfileAttributeSearchFacet() {
	}

	public ProfileAttributeSearchFacet(@Nonnull final String name) {
		_name = name;
	}

	/** @return the name of the profile attribute */
	@Nonnull
	public String getName() {
		return _name;
	}

	@Override
	public String getFacetName() {
		// For example the attribute department gives the facet name profile.department.
		return "profile." + _name;
	}

	@Override
	public boolean applyWithoutFilterType(@Nonnull final SearchConfigurationProvider configuration) {
		return false;
	}

	@Override
	public Predicate<FilterType> applyForFilterType(@Nonnull final SearchConfigurationProvider configuration) {
		return new Predicate<FilterType>() {
			@Override
			public boolean apply(@Nullable final FilterType filterType) {
				// A null filter type (none chosen) gives false.
				return filterType == StaticFilterType.PROFILES;
			}
		};
	}

	@Override
	public boolean equals(final Object obj) {
		// Only the attribute name counts, in line with hashCode.
		return obj instanceof ProfileAttributeSearchFacet && _name.equals(((ProfileAttributeSearchFacet) obj)._name);
	}

	@Override
	public int hashCode() {
		return _name.hashCode();
	}
}
