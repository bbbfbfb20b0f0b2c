/*
 * Spring service behind the search controller. It runs federated searches through the dispatcher
 * under the current user's authorization context and derives result counts from a small search.
 * Result feedback is recorded through the search service, and the provider list is read from the
 * dispatcher.
 */
package de.braretix.onx.searchnew.presentation.server;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.searchnew.business.SearchDispatcherService;
import de.braretix.onx.searchnew.business.SearchService;
import de.braretix.onx.searchnew.presentation.shared.SearchController;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.InvalidSearchFieldException;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchProvider;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SearchTrackingAction;
import de.braretix.onx.searchnew.shared.model.SortType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SearchControllerImpl implements SearchController {

	@Autowired
	private SessionAuthorizationContextProvider _sessionAuthorizationContextProvider;

	@Autowired
	private SearchDispatcherService _searchDispatcher;

	@Autowired
	private SearchService _searchService;

	@Override
	public SearchResult<FederatedSearchResultEntry> count(final SearchParameters searchParameter) throws InvalidSearchFieldException {
		// Counting runs a real search for the first 10 entries, without a tracking id. The entries
		// are then discarded, keeping only the number of results, the provider and the
		// more-results flag.
		final SearchResult<FederatedSearchResultEntry> searchResult = search(searchParameter, 0, 10, null);

		final SearchResult<FederatedSearchResultEntry> countResult = new SearchResult<>(searchResult.getNumberOfResults(), ImmutableList.of(), searchResult
				.getSearchProvider());
		countResult.setHasMoreResults(searchResult.hasMoreResults());
		return countResult;
	}

	@Override
	public SearchResult<FederatedSearchResultEntry> search(final SearchParameters searchParameter, final int offset,
			final int numberOfResults, final String searchTrackingId) throws InvalidSearchFieldException {
		final AuthorizationContext authorizationContext = _sessionAuthorizationContextProvider
				.getAuthorizationContextForCurrentUser();
		try {
			// An `InvalidIDException` from the dispatcher is rethrown as
			// `InvalidIdServiceException` with the same message. `InvalidSearchFieldException`
			// passes through unchanged.
			return _searchDispatcher.search(searchParameter, offset, numberOfResults, searchTrackingId, authorizationContext);
		} catch(final InvalidIDException e) {
			throw new InvalidIdServiceException(e.getMessage());
		}
	}

	@Override
	public void trackFeedback(final String searchTrackingId, final String searchResultId, final SearchTrackingAction action, final SortType sortType) {
		final AuthorizationContext authorizationContext = _sessionAuthorizationContextProvider.getAuthorizationContextForCurrentUser();
		// Feedback is recorded together with the current user's authorization context.
		_searchService.trackFeedback(searchTrackingId, searchResultId, action, sortType, authorizationContext);
	}

	@Override
	public ImmutableList<SearchProvider> getAvailableSearchProvider() {
		return _searchDispatcher.getProviderModelList();
	}

}
