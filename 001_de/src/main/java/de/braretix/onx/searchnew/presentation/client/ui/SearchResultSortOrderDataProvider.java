/*
 * Supplies the sort order choices for a single-selection filter: two stateless visitors turn each
 * sort type into an icon and a localized label, and withSelectionLinks builds one link per
 * supported sort type, marking the one in the current search parameters as selected. Choosing a
 * link yields parameters carrying the chosen sort type. Both isFilterApplicable and
 * isRestrictionSelected return true for any parameters.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.searchnew.presentation.client.ClientSearchConfigurationProvider;
import de.braretix.onx.searchnew.presentation.client.SingleSelectionFilterLink;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SortType;

public class SearchResultSortOrderDataProvider implements AbstractSingleSelectionFilterPresenter.SingleSelectionFilterLinkDataProvider<SortType> {

	/**
	 * Maps each sort type to its localized label from the search message constants.
	 */
	private final static SortType.Visitor<String> TEXT_VISITOR = new SortType.Visitor<String>() {

		@Override
		public String visitActivity() {
			return I18nMediator.SEARCH.sortTypeActivity();
		}

		@Override
		public String visitAlphabetical() {
			return I18nMediator.SEARCH.sortTypeAlphabetical();
		}

		@Override
		public String visitRelevance() {
			return I18nMediator.SEARCH.sortTypeRelevance();
		}

		@Override
		public String visitTimeAscending() {
			return I18nMediator.SEARCH.sortTypeTimeAscending();
		}

		@Override
		public String visitTimeDescending() {
			return I18nMediator.SEARCH.sortTypeTimeDescending();
		}

		@Override
		public String visitPublicationDate() {
			return I18nMediator.SEARCH.sortPublicationDate();
		}

		@Override
		public String visitExpirationDate() {
			return I18nMediator.SEARCH.sortExpirationDate();
		}

	};

	/**
	 * Maps each sort type to a Bootstrap icon; a new sort type needs a case in both visitors.
	 */
	private final static SortType.Visitor<IconType> ICON_VISITOR = new SortType.Visitor<IconType>() {

		@Override
		public IconType visitActivity() {
			return IconType.SIGNAL;
		}

		@Override
		public IconType visitAlphabetical() {
			return IconType.FONT;
		}

		@Override
		public IconType visitRelevance() {
			return IconType.DASHBOARD;
		}

		@Override
		public IconType visitTimeAscending() {
			return IconType.ARROW_UP;
		}

		@Override
		public IconType visitTimeDescending() {
			return IconType.ARROW_DOWN;
		}

		@Override
		public IconType visitPublicationDate() {
			return IconType.SHARE;
		}

		@Override
		public IconType visitExpirationDate() {
			return IconType.EYE_CLOSE;
		}

	};

	@Override
	public void withSelectionLinks(final SearchParameters searchParameters, final AbstractSingleSelectionFilterPresenter.SelectionLinksAvailableCallback<SortType> callback) {
		ImmutableList.Builder<SingleSelectionFilterLink<SortType>> builder = ImmutableList.builder();
		// Links follow the declaration order of SortType; types the client search configuration
		// does not support for these parameters are skipped, so the list may be empty.
		for (final SortType sortType : SortType.values()) {
			if (searchParameters.isSortTypeSupported(ClientSearchConfigurationProvider.INSTANCE, sortType)) {
				// Selected is true only for the sort type equal to the one in the parameters; if
				// that one is unsupported, no link is selected.
				final SingleSelectionFilterLink<SortType> filterLink = new SingleSelectionFilterLink<SortType>(sortType.accept(ICON_VISITOR), sortType.accept(TEXT_VISITOR), sortType.equals(searchParameters.getSortType()), sortType, false);
				builder.add(filterLink);
			}
		}
		// The callback runs synchronously, before this method returns.
		callback.setSelections(builder.build());
	}

	@Override
	public boolean isFilterApplicable(final SearchParameters searchParameters) {
		return true;
	}

	@Override
	public String getFilterHeader() {
		return I18nMediator.SEARCH.orderBy();
	}

	@Override
	public SearchParameters withSelection(SearchParameters searchParameters, SortType restriction) {
		return searchParameters.withSortType(restriction);
	}

	@Override
	public boolean isRestrictionSelected(final SearchParameters searchParameters) {
		// Returns true whatever the parameters hold.
		return true;
	}

}
