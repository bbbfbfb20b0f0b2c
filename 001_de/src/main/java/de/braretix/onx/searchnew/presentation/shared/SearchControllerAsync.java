package de.braretix.onx.searchnew.presentation.shared;

import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.gwt.requestcollect.shared.DoNotRequestCollect;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchProvider;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SearchTrackingAction;
import de.braretix.onx.searchnew.shared.model.SortType;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Async client twin of SearchController. Every method must match a method there, with an
 * AsyncCallback of the same result type added at the end, or the GWT RPC binding fails.
 */
@ParametersAreNonnullByDefault
public interface SearchControllerAsync {

	/**
	 * The generic search method used to perform searches with {@link SearchParameters}.<br>
	 * The supplied context is used to
	 * <ul>
	 *   <li>restrict the search to marker terms supplied in the context</li>
	 *   <li>exclude marker terms (e.g. the user's default marker terms if {@link SuggestContextParameter#getExcludeDefaultContext()} is true)</li>
	 *   <li>restrict results to the supplied project and / or context business entities</li>
	 * </ul>
	 * The sort type {@link SortType#SortByDate} is handled by all invocations (no matter which filter types are being used).
	 * Other sort types are handled for the supplied search contexts only (for a business entity, not for project or room).
	 * For all search contexts, attributes other than title and label are given lower weights.
	 *
	 * @param searchContextModel the context for the search (empty for a global search).
	 * @param sortField the name of the field to sort by or null (no sorting requested)
	 */
	void search(
			SearchParameters searchContextModel,
			int offset,
			int limit,
			@Nullable String sortField,
			AsyncCallback<SearchResult<FederatedSearchResultEntry>> callback);

	/**
	 * Matches SearchController.trackFeedback. The callback receives no value.
	 */
	void trackFeedback(String query, String clickedResultId, SearchTrackingAction clickedResultType,
			@Nullable SortType sortType, AsyncCallback<Void> callback);

	/**
	 * Count the records to be found for the given context and subFilters by filter type.
	 */
	@DoNotRequestCollect
	void count(SearchParameters searchContextModel,
			AsyncCallback<SearchResult<FederatedSearchResultEntry>> callback);

	/**
	 * Matches SearchController.getAvailableSearchProvider.
	 */
	void getAvailableSearchProvider(AsyncCallback<ImmutableList<SearchProvider>> callback);
}
