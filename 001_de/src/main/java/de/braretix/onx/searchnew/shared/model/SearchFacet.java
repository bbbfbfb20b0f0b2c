package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

import com.google.common.base.Predicate;
import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A facet of a search: a property by whose values the results are counted and restricted (archived or
 * not, tags, roles, ...). A search result carries the counts of its facets ({@link SearchResult#getFacetCount}).
 */
public interface SearchFacet extends IsSerializable {

	/** @return the name that the counts of the facet are kept under */
	@Nonnull
	String getFacetName();

	/** @return whether the facet applies to a search of all filter types */
	boolean applyWithoutFilterType(@Nonnull SearchConfigurationProvider configuration);

	/** @return the filter types (null: none chosen) whose searches the facet applies to */
	@Nonnull
	Predicate<FilterType> applyForFilterType(@Nonnull SearchConfigurationProvider configuration);
}
