/*
 * Builds the search result page, which acts as its own view and presenter. It is made of a small
 * header holding a headline, a search input and filter tabs, with a result widget as content. Each
 * part receives the initial parameters. setSearchParameters later pushes new parameters into the
 * same header parts, and either updates the result widget or replaces it when the context id
 * changes. The filter tabs presenter is handed to every result widget created here.
 */
package de.braretix.onx.searchnew.presentation.client;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JustPageExpanded;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderView;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderViewPresenter;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterTabsPresenter;
import de.braretix.onx.searchnew.presentation.client.ui.SearchHeaderView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchHeadlineView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchInputView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultPageView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultWidget;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SearchResultPage extends JustPageExpanded implements SearchResultPageView, SearchResultPageView.Presenter {
	private final ClientFactory _clientFactory;
	/**
	 * Replaced whenever the search context id changes; otherwise reused.
	 */
	private SearchResultWidget _searchresultWidget = null;
	private final SearchHeadlineView.Presenter _searchHeadlinePresenter;
	private final SearchFilterTabsPresenter _searchFilterPresenter;
	private final SearchInputView.Presenter _searchInputPresenter;
	private final SearchHeaderView _searchHeaderView;
	
	/**
	 * The header parts are built before the result widget because the widget is created with the
	 * filter tabs presenter. The third argument to createSearchResultWidget is null in both places
	 * it is created.
	 */
	public SearchResultPage(final SearchParameters searchParams, final ClientFactory clientFactory, final String entryToken) {
		addStyleName("search-result-page");
		_clientFactory = clientFactory;
		_searchHeaderView = (SearchHeaderView) new SmallHeaderViewPresenter(clientFactory, clientFactory.searchFactory().createSearchHeaderView(entryToken)).getView();
		_searchHeadlinePresenter = createMyContentSwitcher(_searchHeaderView, searchParams);
		_searchInputPresenter = createSearchInputField(_searchHeaderView, searchParams);
		_searchFilterPresenter = createFilterTabs(_searchHeaderView, searchParams);

		setHeader(_searchHeaderView);

		_searchresultWidget = _clientFactory.searchFactory().createSearchResultWidget(searchParams, _searchFilterPresenter, null);
		setContent(_searchresultWidget);
	}

	@Nonnull
	private SearchHeadlineView.Presenter createMyContentSwitcher(final SmallHeaderView header, final SearchParameters searchParams) {
		final SearchHeadlineView.Presenter searchHeadlinePresenter = _clientFactory.searchFactory().createSearchHeadlinePresenter();
		header.addBreadcrumbIcon(searchHeadlinePresenter.getView());
		searchHeadlinePresenter.update(searchParams);
		return searchHeadlinePresenter;
	}

	@Nonnull
	private SearchInputView.Presenter createSearchInputField(final SearchHeaderView header, final SearchParameters searchParams) {
		// The save-search-filter menu is offered only to logged-in users.
		final boolean showSaveSearchFilterMenu = _clientFactory.getLoginInfo().isLoggedIn();

		final SearchInputView.Presenter searchInputPresenter = _clientFactory.searchFactory().createSearchInputPresenter(showSaveSearchFilterMenu, "search_page");
		searchInputPresenter.update(searchParams);
		header.getSearchInputWidget().add(searchInputPresenter.getView());
		return searchInputPresenter;
	}

	@Nonnull
	private SearchFilterTabsPresenter createFilterTabs(final SearchHeaderView header, final SearchParameters searchParams) {
		final SearchFilterTabsPresenter searchFilterPresenter = new SearchFilterTabsPresenter(_clientFactory, searchParams);
		searchFilterPresenter.addToParent(header.getSearchFilterWidget());
		return searchFilterPresenter;
	}

	@Override
	public void setSearchParameters(final SearchParameters searchParameters) {
		// A different context id gets a fresh result widget that keeps the shared filter tabs
		// presenter; the same context only updates the existing widget. setContent runs in both
		// cases so the current widget is shown.
		if (!(searchParameters.hasSameContextIdAs(_searchresultWidget.getSearchParameters()))) { 
			_searchresultWidget = _clientFactory.searchFactory().createSearchResultWidget(searchParameters, _searchFilterPresenter, null);
		} else {
			_searchresultWidget.setSearchParameters(searchParameters);
		}
		setContent(_searchresultWidget);
		
		// The header parts are updated after the content, each with the same parameters.
		_searchHeadlinePresenter.update(searchParameters);
		_searchInputPresenter.update(searchParameters);
		_searchFilterPresenter.onSearchParametersChanged(searchParameters);
	}

	@Override
	public void setBackLinkToken(final String token) {
		_searchHeaderView.setBackLinkToken(token);
	}

	@Override
	public SearchResultPageView getView() {
		return this;
	}

}
