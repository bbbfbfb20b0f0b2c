/*
 * Pushes per-option hit counts from each search result to the filter view for a search-facet
 * filter. It acts only when the data provider finds the filter applicable to the current search
 * parameters. For each current link, it looks up the facet counts for that link's selection and
 * extracts a number through a visitor. Only SimpleSearchFacetCounts supply a value, read under the
 * selection's facet name. A missing count is passed on as null to Numbers.longValue before it
 * reaches the view.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.common.base.Optional;

import de.braretix.onx.common.shared.util.Numbers;
import de.braretix.onx.searchnew.presentation.client.SearchClientFactory;
import de.braretix.onx.searchnew.presentation.client.SingleSelectionFilterLink;
import de.braretix.onx.searchnew.shared.model.DefaultSearchFacetCountsVisitor;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.SearchFacet;
import de.braretix.onx.searchnew.shared.model.SearchFacetCounts;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SimpleSearchFacetCounts;

import javax.annotation.Nonnull;

public class SingleSelectionSearchFacetFilterPresenter<T extends SearchFacet> extends AbstractSingleSelectionFilterPresenter<T> {

	public SingleSelectionSearchFacetFilterPresenter(@Nonnull SearchClientFactory clientFactory,
			@Nonnull final SingleSelectionFilterLinkDataProvider<T> dataProvider, @Nonnull final SearchParameters searchParameters) {
		super(clientFactory, dataProvider, searchParameters);
	}

	@Override
	public void onSearchResult(SearchResult<FederatedSearchResultEntry> result) {
		// When the filter is not applicable, the view's counts are left unchanged from earlier
		// results.
		if (_dataProvider.isFilterApplicable(getSearchParameters())) {
			for (final SingleSelectionFilterLink<T> link : _currentLinks.values()) {
				// A null result for this selection becomes an absent count instead of visiting.
				final SearchFacetCounts facetCount = result.getFacetCount(link.getSelection());
				// Counts are only taken from simple search facet counts; all
				// other facet count types yield no count.
				final Optional<Long> count = (facetCount != null)
						? facetCount.accept(new DefaultSearchFacetCountsVisitor<Optional<Long>>() {
							@Override
							public Optional<Long> visit(SimpleSearchFacetCounts simpleSearchFacetCounts) {
								// Looks up the count under the selection's facet name;
								// fromNullable turns a missing entry into absent.
								return Optional.fromNullable(simpleSearchFacetCounts.getFacetCount(link.getSelection().getFacetName()));
							}

							@Override
							public Optional<Long> visitDefault() {
								return Optional.absent();
							}
						}) : Optional.<Long> absent();
				// Sends a count for every current link, including ones that produced no count.
				_view.setSelectionCounts(link.getSelection(), Numbers.longValue(count.orNull()));
			}
		}
	}
}
