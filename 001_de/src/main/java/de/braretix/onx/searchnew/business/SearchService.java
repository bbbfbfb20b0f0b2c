package de.braretix.onx.searchnew.business;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SearchContextModel;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacetParameters;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

/**
 * The search of the platform over its index ({@link SearchIndexService}).
 */
@Service
@ParametersAreNonnullByDefault
public class SearchService {

	private final CommonSearchService _commonSearchService;

	@Autowired
	public SearchService(final CommonSearchService commonSearchService) {
		_commonSearchService = commonSearchService;
	}

	/** The filter types that the index holds documents of. */
	@Nonnull
	public ImmutableSet<FilterType> getAllFilterTypes() {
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
			final StaticSearchFacetParameters facetParameters, final int offset, final int numberOfResults,
			final AuthorizationContext authorizationContext) {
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
}
