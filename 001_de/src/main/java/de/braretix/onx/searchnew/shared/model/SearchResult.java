package de.braretix.onx.searchnew.shared.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * One page of a search: the entries of the page, the number of all results and the provider that
 * found them.
 *
 * @param <T> the kind of entries
 */
public class SearchResult<T> implements IsSerializable {

	/**
	 * The total over all pages, which may exceed the size of the page's results.
	 */
	private int _numberOfResults;

	/** A JDK list, which GWT-RPC serializes. */
	private ArrayList<T> _results;

	private SearchProvider _searchProvider;

	private boolean _hasMoreResults;

	/** The counts of the facets, by facet name. */
	private HashMap<String, SearchFacetCounts> _facetCounts = new HashMap<>();

	/** The numbers of results per filter type and kind of count. */
	private HashMap<FilterType, HashMap<FilterTypeCountType, Integer>> _filterCounts = new HashMap<>();

	/** For GWT serialization. */
	protected SearchResult() {
		// getResults copies this list, so it must not be null.
		_results = new ArrayList<>();
	}

	/**
	 * @param numberOfResults the number of all results (not only those of the page)
	 * @param results the entries of the page
	 * @param searchProvider the provider that found them
	 */
	public SearchResult(final int numberOfResults, @Nonnull final ImmutableList<T> results,
			@Nullable final SearchProvider searchProvider) {
		_numberOfResults = numberOfResults;
		_results = new ArrayList<>(results);
		_searchProvider = searchProvider;
	}

	public int getNumberOfResults() {
		return _numberOfResults;
	}

	@Nonnull
	public ImmutableList<T> getResults() {
		// A new copy on each call; changes to it do not reach the result.
		return ImmutableList.copyOf(_results);
	}

	@CheckForNull
	public SearchProvider getSearchProvider() {
		return _searchProvider;
	}

	/**
	 * @return whether results follow after this page
	 */
	public boolean hasMoreResults() {
		return _hasMoreResults;
	}

	public void setHasMoreResults(final boolean hasMoreResults) {
		_hasMoreResults = hasMoreResults;
	}

	/**
	 * A page without provider.
	 */
	public SearchResult(final int numberOfResults, @Nonnull final ImmutableList<T> results) {
		this(numberOfResults, results, null);
	}

	/** @return the id of the provider that found the results, null for none */
	@CheckForNull
	public SearchProviderId getSearchProviderId() {
		return _searchProvider == null ? null : _searchProvider.getId();
	}

	/** @return the counts of the values of the facet, null where the search did not count them */
	@CheckForNull
	public SearchFacetCounts getFacetCount(@Nonnull final SearchFacet searchFacet) {
		return _facetCounts.get(searchFacet.getFacetName());
	}

	public void setFacetCount(@Nonnull final SearchFacet searchFacet, @Nonnull final SearchFacetCounts counts) {
		// Replaces any counts already stored under the facet's name.
		_facetCounts.put(searchFacet.getFacetName(), counts);
	}

	/** @return the numbers of results of each filter type that the search counted, by kind of count */
	@Nonnull
	public ImmutableMap<FilterType, ImmutableMultiset<FilterTypeCountType>> getFilterCount() {
		// Each count becomes that many copies in a multiset; for example, a count of 3 gives
		// count(type) == 3. A count of 0 leaves the kind out, and a negative count makes addCopies
		// throw IllegalArgumentException.
		final ImmutableMap.Builder<FilterType, ImmutableMultiset<FilterTypeCountType>> result = ImmutableMap.builder();
		for (final Map.Entry<FilterType, HashMap<FilterTypeCountType, Integer>> entry : _filterCounts.entrySet()) {
			final ImmutableMultiset.Builder<FilterTypeCountType> counts = ImmutableMultiset.builder();
			for (final Map.Entry<FilterTypeCountType, Integer> count : entry.getValue().entrySet()) {
				counts.addCopies(count.getKey(), count.getValue().intValue());
			}
			result.put(entry.getKey(), counts.build());
		}
		return result.build();
	}

	public void setFilterCount(@Nonnull final FilterType filterType, @Nonnull final FilterTypeCountType countType, final int count) {
		// The map of a filter type is made on its first count.
		HashMap<FilterTypeCountType, Integer> counts = _filterCounts.get(filterType);
		if (counts == null) {
			counts = new HashMap<>();
			_filterCounts.put(filterType, counts);
		}
		// A later count of the same filter type and kind replaces the earlier one instead of
		// adding to it.
		counts.put(countType, Integer.valueOf(count));
	}
}
