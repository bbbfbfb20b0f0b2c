/*
 * Search-result page with a fixed header widget and a content area holding a SearchResultWidget.
 * The content widget is reused while the search context stays the same and rebuilt when it
 * changes. Backlink tokens are not kept here; they are sent as events through the client factory's
 * event manager.
 */
package de.braretix.onx.search.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JustPageExpanded;
import de.braretix.onx.searchnew.presentation.client.SearchBacklinkTokenUpdateEvent;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultPageView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultWidget;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SearchResultPageWidget extends JustPageExpanded implements SearchResultPageView, SearchResultPageView.Presenter {
	
	private final ClientFactory _clientFactory;
	private final IsWidget _headerWidget;
	/**
	 * Stays null until the first setSearchParameters call creates it.
	 */
	private SearchResultWidget _searchResultWidget;
	
	public SearchResultPageWidget(ClientFactory clientFactory) {
		super();
		addStyleName("search-app-page");
		_clientFactory = clientFactory;
		_headerWidget = new ReactSearchPageHeaderWidget();
		setHeader(_headerWidget.asWidget());
	}
	
	@Override
	public void setSearchParameters(SearchParameters searchParameters) {
		// The widget is reused only for the same context id; a first call or a new context builds
		// a fresh widget, and setContent replaces the old one.
		if (_searchResultWidget != null && searchParameters.hasSameContextIdAs
				(_searchResultWidget.getSearchParameters())) {
			_searchResultWidget.setSearchParameters(searchParameters);
		} else {
			_searchResultWidget =
					_clientFactory.searchFactory().createSearchResultWidget(searchParameters, null, "search-app" +
							"-page-overlay");
			setContent(_searchResultWidget);
		}
	}
	
	@Override
	public SearchResultPageView getView() {
		return this;
	}
	
	@Override
	public void setBackLinkToken(String backlinkToken) {
		// The token is only published as an event, so the widget keeps no copy of it.
		_clientFactory.eventManager().handleEvent(new SearchBacklinkTokenUpdateEvent(backlinkToken));
	}
}
