package de.braretix.onx.searchnew.business;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchProvider;
import de.braretix.onx.searchnew.shared.model.SearchProviderId;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SearchTrackingAction;

/**
 * Sends a search to its provider. The platform's own search ({@link SearchProvider#JUCO_PROVIDER}) is the one
 * provider: it searches the index of the server ({@link SearchService}).
 */
@Service
@ParametersAreNonnullByDefault
public class SearchDispatcherService {

	private final SearchService _searchService;

	private final EntityDAO _entityDAO;

	@Autowired
	public SearchDispatcherService(final SearchService searchService, final EntityDAO entityDAO) {
		_searchService = searchService;
		_entityDAO = entityDAO;
	}

	/** @return the providers that a client may offer */
	@Nonnull
	public ImmutableList<SearchProvider> getProviderModelList() {
		// The only entry is the platform's own provider, the one provider that search accepts.
		return ImmutableList.of(SearchProvider.JUCO_PROVIDER);
	}

	/**
	 * Runs the search by its provider (the platform's own one where it names none); a search with a
	 * tracking id is kept as feedback ({@link SearchTrackingAction#USER_PERFORM_SEARCH}).
	 *
	 * @throws InvalidIDException for an unknown provider or an entity context that does not exist
	 */
	@Nonnull
	public SearchResult<FederatedSearchResultEntry> search(final SearchParameters parameters, final int offset,
			final int numberOfResults, @Nullable final String searchTrackingId, final AuthorizationContext authorizationContext)
			throws InvalidIDException {
		final SearchProviderId provider = parameters.getSearchProvider();
		// A missing provider means the platform's own. Any other id is rejected before anything is
		// searched or tracked.
		if (provider != null && !SearchProvider.JUCO_PROVIDER.getId().equals(provider)) {
			throw new InvalidIDException(provider.getId(), "search provider");
		}
		final EntityId contextEntityId = parameters.getContextEntityId();
		// A given context entity must exist. It is checked before the search runs, so an unknown
		// id neither searches nor records feedback.
		if (contextEntityId != null && _entityDAO.findById(contextEntityId) == null) {
			throw new InvalidIDException(contextEntityId, "entity");
		}
		// One filter type per search: the requested one, or ALL when none is set.
		final SearchResult<FederatedSearchResultEntry> result = _searchService.search(parameters.getText(),
				ImmutableSet.of(parameters.getFilterTypeOrAll()), parameters.getSortType(), parameters.synthesizeContextModel(),
				parameters.getSubfilter(), parameters.getSearchFacetParameters(), offset, numberOfResults, authorizationContext);
		// Feedback is kept only after the search has returned, so a search that throws records
		// nothing. No result id goes with this action.
		if (searchTrackingId != null) {
			_searchService.trackFeedback(searchTrackingId, null, SearchTrackingAction.USER_PERFORM_SEARCH,
					parameters.getSortType(), authorizationContext);
		}
		return result;
	}
}
