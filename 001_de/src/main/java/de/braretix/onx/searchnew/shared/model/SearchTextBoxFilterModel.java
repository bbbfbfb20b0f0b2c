package de.braretix.onx.searchnew.shared.model;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One filter the search box offers (e.g. "people", "in this space"): what it searches for and where.
 */
public class SearchTextBoxFilterModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private SearchTextBoxFilterId _id;
	private FilterType _filter;
	/**
	 * Null means the whole platform and is passed on into the search parameters as is.
	 */
	private SearchContext _searchContext;

	/** For GWT serialization only. */
	protected SearchTextBoxFilterModel() {
	}

	/**
	 * @param filter what the filter searches for
	 * @param searchContext where it searches, null for the whole platform
	 */
	public SearchTextBoxFilterModel(@Nonnull final SearchTextBoxFilterId id, @Nonnull final FilterType filter,
			@Nullable final SearchContext searchContext) {
		_id = id;
		_filter = filter;
		_searchContext = searchContext;
	}

	@Nonnull
	public SearchTextBoxFilterId getId() {
		return _id;
	}

	/** @return what the filter searches for */
	@Nonnull
	public FilterType getFilter() {
		return _filter;
	}

	/** @return where the filter searches, null for the whole platform */
	@CheckForNull
	public SearchContext getSearchContext() {
		return _searchContext;
	}

	/** @return a search of the text with this filter, by the platform's own search */
	@Nonnull
	public SearchParameters toSearchParameters(@Nullable final String text) {
		// Leaves the context id, sort type and sub filters unset, always asks the platform's own
		// search (JUCO_ID) and counts facets; text may be null.
		return new SearchParameters(text, _filter, _searchContext, null, null, null, null, SearchProviderId.JUCO_ID,
				StaticSearchFacetParameters.DEFAULT_FACETS);
	}
}
