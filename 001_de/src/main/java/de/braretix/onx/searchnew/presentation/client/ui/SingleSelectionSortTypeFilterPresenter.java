/*
 * Sort-type filter presenter that keeps all single-selection behaviour from the abstract base but
 * has no counts to show. Search results are ignored, so the view's option counts are never updated
 * from here.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import de.braretix.onx.searchnew.presentation.client.SearchClientFactory;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SortType;

import javax.annotation.Nonnull;

public class SingleSelectionSortTypeFilterPresenter extends AbstractSingleSelectionFilterPresenter<SortType> {

	public SingleSelectionSortTypeFilterPresenter(@Nonnull SearchClientFactory clientFactory,
			@Nonnull final SingleSelectionFilterLinkDataProvider<SortType> dataProvider, @Nonnull final SearchParameters searchParameters) {
		super(clientFactory, dataProvider, searchParameters);
	}

	/**
	 * Sort orders have no per-option hit counts in a search result.
	 */
	@Override
	public void onSearchResult(SearchResult<FederatedSearchResultEntry> result) {
		// do nothing
	}
}
