package de.braretix.onx.searchnew.shared.model;

/**
 * Whether a search counts its results per facet (filter type and sub filter) beside finding them.
 */
public enum StaticSearchFacetParameters implements SearchFacetParameters {
	/** Counts per facet, for the filter tabs of the search page. */
	DEFAULT_FACETS,
	/** No counts: the results alone. */
	NO_FACETS
}
