/*
 * Base suggest oracle that fetches suggestions from the search backend. search sends the query,
 * context, extra sub-filters and filter types to CommonSearchMediator.suggest, sorted by
 * relevance. SearchResultCallback.onSuccess converts the returned models through a
 * subclass-supplied visitor in convertToFormattedSuggestions. It then hands the response to the
 * suggest box's callback. The three filter fields are shared mutable state read on every search,
 * so setters take effect from the next query onward. Default suggestions are always empty.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.SuggestOracle;

import de.braretix.onx.common.presentation.client.DataSuggestion;
import de.braretix.onx.common.presentation.client.ServerSideSuggestOracle;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SearchContextModel;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SearchSuggestModelVisitor;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * <p>
 * Generic Oracle to suggest stuff for which a solr index is available (Content, guys, etc.)
 */
public abstract class AbstractSolrSuggestOracle<T extends SuggestModel<?, ?>> extends ServerSideSuggestOracle<T,
		DataSuggestion<T>> {
	
	/**
	 * Replaced whole by setFilterTypes and read on every search.
	 */
	private ImmutableSet<FilterType> _filterTypes;
	
	/**
	 * Stays null unless setSearchContextModel is called, and is passed to suggest as it is.
	 */
	private SearchContextModel _searchContextModel;
	
	private Collection<SubFilter> _additionalFilter;
	
	protected AbstractSolrSuggestOracle(@Nonnull ImmutableSet<FilterType> filterTypes) {
		_filterTypes = filterTypes;
		// Starts as an empty list, so searches made before setAdditionalFilter send no extra
		// sub-filters.
		_additionalFilter = new ArrayList<SubFilter>();
	}
	
	public void setFilterTypes(@Nonnull ImmutableSet<FilterType> filterTypes) {
		_filterTypes = filterTypes;
	}
	
	@Nonnull
	public ImmutableSet<FilterType> getFilterTypes() {
		return _filterTypes;
	}
	
	public void setSearchContextModel(SearchContextModel searchContextModel) {
		_searchContextModel = searchContextModel;
	}
	
	public void setAdditionalFilter(Collection<SubFilter> additionalFilter) {
		_additionalFilter = additionalFilter;
	}
	
	/**
	 * Carries the original request and callback across the asynchronous suggest call, so the
	 * response can be matched to its request.
	 */
	protected final class SearchResultCallback implements AsyncCallback<SearchResult<SuggestModel<?, ?>>> {
		
		private final SuggestOracle.Callback _callback;
		private final SuggestOracle.Request _request;
		
		protected SearchResultCallback(SuggestOracle.Request request, SuggestOracle.Callback callback) {
			_request = request;
			_callback = callback;
		}
		
		@Override
		public void onSuccess(SearchResult<SuggestModel<?, ?>> result) {
			Collection<SuggestModel<?, ?>> results = result.getResults();
			LoggingUtil.debug("SearchTextBoxSolrSuggestOracle", "got " + results.size() + " results: " + results);
			
			// Suggestions are formatted against the user's raw query from the request, while
			// search was sent the normalized query.
			SuggestOracle.Response response =
					new SuggestOracle.Response(convertToFormattedSuggestions(_request.getQuery
							(), results));
			_callback.onSuggestionsReady(_request, response);
		}
		
		@Override
		public void onFailure(Throwable caught) {
		}
	}
	
	@Override
	public boolean isDisplayStringHTML() {
		// The suggest box treats display strings as HTML, so converters can produce markup such as
		// highlighted matches.
		return true;
	}
	
	protected List<DataSuggestion<T>> convertToFormattedSuggestions(@Nonnull final String originalQuery,
			@Nonnull final Collection<SuggestModel<?, ?>> candidates) {
		// A candidate whose converter returns null is dropped, so 5 candidates with 2 nulls give 3
		// suggestions.
		List<DataSuggestion<T>> suggestions = Lists.newArrayListWithCapacity(candidates.size());
		for (SuggestModel<?, ?> candidate : candidates) {
			// Each candidate gets a fresh converter bound to the original query.
			DataSuggestion<T> dataSuggestion = candidate.visit(createDataSuggestionConverter
					(originalQuery));
			if (dataSuggestion != null) {
				suggestions.add(dataSuggestion);
			}
		}
		return suggestions;
	}
	
	@Nonnull
	protected abstract SearchSuggestModelVisitor<DataSuggestion<T>>
	createDataSuggestionConverter(@Nonnull final String originalQuery);
	
	/**
	 * Not used: suggestions are built in <code>convertToFormattedSuggestions</code> instead.
	 */
	@Override
	protected DataSuggestion<T> createSuggestion(String displayString, String replacementString, T data) {
		throw new IllegalStateException("We have not to use this method, because the Method is overriden");
	}
	
	/**
	 * Not used: suggestions are built in <code>convertToFormattedSuggestions</code> instead.
	 */
	@Override
	protected String getReplacementStringFromDataSuggestion(T suggestionData) {
		throw new IllegalStateException("We have not to use this method, because the Method is overriden");
	}
	
	@Override
	protected void search(final SuggestOracle.Request request, String normalizedQuery,
			SuggestOracle.Callback callback) {
		// Asks for results from offset 0 up to the request's limit, so a limit of 10 fetches the
		// 10 most relevant hits.
		CommonSearchMediator.getInstance().suggest(normalizedQuery,
				_searchContextModel,
				_additionalFilter,
				_filterTypes,
				SortType.RELEVANCE,
				0,
				request.getLimit(),
				new SearchResultCallback(request, callback));
	}
	
	@Override
	public void requestDefaultSuggestions(SuggestOracle.Request request, SuggestOracle.Callback callback) {
		// no default suggestions
		SuggestOracle.Response response = new SuggestOracle.Response(new ArrayList<DataSuggestion<T>>());
		// The empty response is delivered right away, with no server call.
		callback.onSuggestionsReady(request, response);
	}
}
