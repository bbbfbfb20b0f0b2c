package de.braretix.onx.searchnew.business;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SearchContextModel;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SearchTrackingAction;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.SearchFacetParameters;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

/**
 * The search of the platform over its index ({@link SearchIndexService}).
 */
@Service
@ParametersAreNonnullByDefault
public class SearchService {

	private final CommonSearchService _commonSearchService;

	/** The feedback of the users to searches ({@link #trackFeedback}), oldest first. */
	private final List<SearchFeedback> _feedback = new CopyOnWriteArrayList<>();

	@Autowired
	public SearchService(final CommonSearchService commonSearchService) {
		_commonSearchService = commonSearchService;
	}

	/** The filter types that the index holds documents of. */
	@Nonnull
	public ImmutableSet<FilterType> getAllFilterTypes() {
		// The set is passed on exactly as the common search service returns it.
		return _commonSearchService.getAllFilterTypes();
	}

	/**
	 * Finds the persons and entities of the filter types whose names hold the words of the text
	 * (all for no text), as result badges; see {@link CommonSearchService#suggest}.
	 *
	 * @param facetParameters whether counts per facet are wanted (the result carries none)
	 */
	@Nonnull
	public SearchResult<FederatedSearchResultEntry> search(@Nullable final String text,
			final Collection<? extends FilterType> filterTypes, @Nullable final SortType sortType,
			@Nullable final SearchContextModel searchContext, @Nullable final Collection<? extends SubFilter> subFilters,
			@Nullable final SearchFacetParameters facetParameters, final int offset, final int numberOfResults,
			final AuthorizationContext authorizationContext) {
		// Pure delegation. Null text, sort, context, subfilters and facets, as well as offset and
		// count, go on unchanged.
		return _commonSearchService.search(text, filterTypes, sortType, searchContext, subFilters, facetParameters, offset,
				numberOfResults, authorizationContext);
	}

	/**
	 * Suggests persons and entities by name; see {@link CommonSearchService#suggest}.
	 */
	@Nonnull
	public SearchResult<SuggestModel<?, ?>> suggest(@Nullable final String query, @Nullable final SearchContextModel searchContext,
			final Collection<? extends FilterType> filterTypes, @Nullable final SortType sortType,
			@Nullable final Collection<? extends SubFilter> subFilters, final int offset, final int numberOfResults,
			final AuthorizationContext authorizationContext) {
		return _commonSearchService.suggest(query, searchContext, filterTypes, sortType, subFilters, offset, numberOfResults,
				authorizationContext);
	}

	/**
	 * Keeps what the user did with a search (ran it, opened a result) for learning the ranking.
	 */
	public void trackFeedback(@Nullable final String searchTrackingId, @Nullable final String searchResultId,
			final SearchTrackingAction action, @Nullable final SortType sortType, final AuthorizationContext authorizationContext) {
		// The user id comes from the authorization context, so feedback is stored under the
		// caller. Both ids may be null; a performed search has no result id. Each add copies the
		// backing array, while readers iterate a snapshot without locking.
		_feedback.add(new SearchFeedback(searchTrackingId, searchResultId, action, sortType, authorizationContext.getUserId()));
	}

	/** @return the feedback kept so far, oldest first */
	@Nonnull
	public ImmutableList<SearchFeedback> getFeedback() {
		// A copy, so later feedback or clearFeedback does not change a list already returned.
		return ImmutableList.copyOf(_feedback);
	}

	/** Forgets the feedback kept so far. */
	public void clearFeedback() {
		// Only the kept list is emptied. Lists returned earlier by getFeedback keep their entries.
		_feedback.clear();
	}

	/**
	 * What a user did with a search.
	 */
	public static final class SearchFeedback {

		private final String _searchTrackingId;

		private final String _searchResultId;

		private final SearchTrackingAction _action;

		private final SortType _sortType;

		private final PersonId _userId;

		/**
		 * All fields are final, so an entry does not change after trackFeedback created it.
		 */
		SearchFeedback(@Nullable final String searchTrackingId, @Nullable final String searchResultId,
				final SearchTrackingAction action, @Nullable final SortType sortType, final PersonId userId) {
			_searchTrackingId = searchTrackingId;
			_searchResultId = searchResultId;
			_action = action;
			_sortType = sortType;
			_userId = userId;
		}

		@CheckForNull
		public String getSearchTrackingId() {
			return _searchTrackingId;
		}

		@CheckForNull
		public String getSearchResultId() {
			return _searchResultId;
		}

		@Nonnull
		public SearchTrackingAction getAction() {
			return _action;
		}

		@CheckForNull
		public SortType getSortType() {
			return _sortType;
		}

		@Nonnull
		public PersonId getUserId() {
			return _userId;
		}
	}
}
