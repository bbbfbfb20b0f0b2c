package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

/**
 * Asks a search to count the values of one facet that contain a text (the search within the values of a filter).
 */
public class SearchFacetContainsParameters implements SearchFacetParameters {

	/**
	 * Only the facet's name takes part in equals and hashCode, so two parameters with different
	 * facet objects of the same name and the same text are equal.
	 */
	private SearchFacet _searchFacet;

	private String _text;

	/** For GWT serialization. */
	protected SearchFacetContainsParameters() {
	}

	public SearchFacetContainsParameters(@Nonnull final SearchFacet searchFacet, @Nonnull final String text) {
		_searchFacet = searchFacet;
		_text = text;
	}

	@Nonnull
	public SearchFacet getSearchFacet() {
		return _searchFacet;
	}

	@Nonnull
	public String getText() {
		return _text;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof SearchFacetContainsParameters
				&& _searchFacet.getFacetName().equals(((SearchFacetContainsParameters) obj)._searchFacet.getFacetName())
				&& _text.equals(((SearchFacetContainsParameters) obj)._text);
	}

	@Override
	public int hashCode() {
		// Built from the same two values that equals compares, so equal parameters hash alike.
		return _searchFacet.getFacetName().hashCode() * 31 + _text.hashCode();
	}
}
