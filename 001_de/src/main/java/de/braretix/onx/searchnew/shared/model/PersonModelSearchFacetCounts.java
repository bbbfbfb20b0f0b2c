/*
 * Facet counts whose values are person teasers; the superclass copies the entry list given to the
 * constructor.
 */
package de.braretix.onx.searchnew.shared.model;

import java.util.List;

import javax.annotation.Nonnull;

import de.braretix.onx.person.shared.model.PersonTeaserModel;

/**
 * The counts of a facet whose values are persons.
 */
public class PersonModelSearchFacetCounts extends ModelBasedSearchFacetCounts<PersonTeaserModel> {

	/** For GWT serialization. */
	protected PersonModelSearchFacetCounts() {
	}

	public PersonModelSearchFacetCounts(@Nonnull final FacetSortType sortType,
			@Nonnull final List<SearchFacetCountEntry<PersonTeaserModel>> facetCounts) {
		super(sortType, facetCounts);
	}

	@Override
	public <T> T accept(@Nonnull final SearchFacetCountsVisitor<T> visitor) {
		// Overload resolution picks the person method at compile time, since this is typed
		// PersonModelSearchFacetCounts.
		return visitor.visit(this);
	}
}
