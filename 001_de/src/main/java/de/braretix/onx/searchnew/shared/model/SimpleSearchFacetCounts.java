package de.braretix.onx.searchnew.shared.model;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableMap;

/**
 * The counts of a facet by value, with the values highlighted where a search within them matched.
 */
public class SimpleSearchFacetCounts extends SearchFacetCounts {

	private LinkedHashMap<String, Long> _facetCounts;

	private HashMap<String, String> _highlightedFacetValues;

	/** For GWT serialization. */
	protected SimpleSearchFacetCounts() {
	}

	/**
	 * @param facetCounts the counts by value, in their order
	 * @param highlightedFacetValues the values as HTML with the matched text highlighted, by value
	 */
	public SimpleSearchFacetCounts(@Nonnull final FacetSortType sortType, @Nonnull final Map<String, Long> facetCounts,
			@Nonnull final Map<String, String> highlightedFacetValues) {
		super(sortType);
		// Copied, so the caller's maps can change afterwards; the LinkedHashMap keeps the counts
		// in the order given.
		_facetCounts = new LinkedHashMap<>(facetCounts);
		// No order is kept here; values are looked up by facet value.
		_highlightedFacetValues = new HashMap<>(highlightedFacetValues);
	}

	@Nonnull
	public ImmutableMap<String, Long> getFacetCounts() {
		// Throws on a null key or count, as ImmutableMap.copyOf does.
		return ImmutableMap.copyOf(_facetCounts);
	}

	/** @return the count of the value, null where the facet has no such value */
	@CheckForNull
	public Long getFacetCount(@Nonnull final String value) {
		return _facetCounts.get(value);
	}

	@Nonnull
	public ImmutableMap<String, String> getHighlightedFacetValues() {
		return ImmutableMap.copyOf(_highlightedFacetValues);
	}

	@Override
	public <T> T accept(@Nonnull final SearchFacetCountsVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
