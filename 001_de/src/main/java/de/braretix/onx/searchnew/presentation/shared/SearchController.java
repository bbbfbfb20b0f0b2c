package de.braretix.onx.searchnew.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.InvalidSearchFieldException;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchProvider;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SearchTrackingAction;
import de.braretix.onx.searchnew.shared.model.SortType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@ParametersAreNonnullByDefault
@GWTRequestMapping("/search/controller")
public interface SearchController extends RemoteService{
	final static String URL = "/search/controller";

	/**
	 * Count the records to be found for the given context and subFilters by filter type.
	 */
	@Nonnull
	SearchResult<FederatedSearchResultEntry> count(SearchParameters searchContextModel) throws InvalidSearchFieldException;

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
	 * @return the search results or an error result
	 * @throws InvalidSearchFieldException the supplied query has invalid parts. The message is already translated
	 *         and suitable for the UI.
	 */
	@Nonnull
	SearchResult<FederatedSearchResultEntry> search(
			SearchParameters searchContextModel,
			int offset,
			int limit,
			@Nullable String sortField)
					throws ServiceException, InvalidSearchFieldException;

    /**
     * Records which result the user clicked for a query, and with which sort type, so the click
     * can be tracked.
     */
    void trackFeedback(String query, String clickedResultId, SearchTrackingAction clickedResultType,
            @Nullable SortType sortType);

	/**
	 * Lists the search providers the client may offer to the user.
	 */
	@Nonnull
	ImmutableList<SearchProvider> getAvailableSearchProvider();
}
