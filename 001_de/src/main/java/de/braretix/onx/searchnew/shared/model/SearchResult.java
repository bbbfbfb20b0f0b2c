package de.braretix.onx.searchnew.shared.model;

import java.util.ArrayList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * One page of a search: the entries of the page, the number of all results and the provider that
 * found them.
 *
 * @param <T> the kind of entries
 */
public class SearchResult<T> implements IsSerializable {

	private int _numberOfResults;

	/** A JDK list, which GWT-RPC serializes. */
	private ArrayList<T> _results;

	private SearchProvider _searchProvider;

	private boolean _hasMoreResults;

	/** For GWT serialization. */
	protected SearchResult() {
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
}
