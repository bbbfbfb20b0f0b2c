/*
 * Implements the search client factory on top of the application's ClientFactory, building each
 * view and presenter with the collaborators it needs. The constructor creates the controller RPC
 * proxy once, and every later controller() call and provider lookup goes through that proxy. Two
 * caches fill lazily: the provider list after the first successful server call, and one message
 * object per provider id. The force-new-search flag is an AtomicBoolean changed only through
 * getAndSetForceNewSearch; the history methods both build tokens with SearchHandler.tokenFor, so
 * pushed and computed tokens agree.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.i18n.SearchConstants;
import com.ellebex.toro.common.shared.i18n.SearchProviderConstants;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.gwt.i18n.dynamic.client.AbstractDynamicI18n;
import de.braretix.gwt.user.client.ui.tabs.TabbedView;
import de.braretix.gwt.user.client.ui.tabs.TabbedViewImpl;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.container.presentation.client.presenter.SearchWidgetPresenter;
import de.braretix.onx.container.presentation.client.ui.SearchWidgetView;
import de.braretix.onx.search.presentation.client.ui.ReactSearchFilterEditPageWidget;
import de.braretix.onx.search.presentation.client.ui.SearchResultPageWidget;
import de.braretix.onx.searchnew.presentation.client.ui.MultipleSelectionFilterView;
import de.braretix.onx.searchnew.presentation.client.ui.MultipleSelectionFilterViewImpl;
import de.braretix.onx.searchnew.presentation.client.ui.SearchBadgeOverlayView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchBadgeOverlayViewImpl;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterCallback;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterListView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterListViewImpl;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterToggleAnchorView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterToggleDropdownTabView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterToggleView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchHeaderView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchHeaderViewImpl;
import de.braretix.onx.searchnew.presentation.client.ui.SearchHeadlinePresenter;
import de.braretix.onx.searchnew.presentation.client.ui.SearchHeadlineView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchHeadlineWidget;
import de.braretix.onx.searchnew.presentation.client.ui.SearchInputPresenter;
import de.braretix.onx.searchnew.presentation.client.ui.SearchInputView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchInputViewImpl;
import de.braretix.onx.searchnew.presentation.client.ui.SearchPanelView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchPanelViewImpl;
import de.braretix.onx.searchnew.presentation.client.ui.SearchPopupWidgetViewImpl;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultBadgeView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultBadgeViewImpl;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultHeaderView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultHeaderViewImpl;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultPageView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultWidget;
import de.braretix.onx.searchnew.presentation.client.ui.SingleSelectionFilterView;
import de.braretix.onx.searchnew.presentation.client.ui.SingleSelectionFilterViewImpl;
import de.braretix.onx.searchnew.presentation.shared.CommonSearchRemoteServiceAsync;
import de.braretix.onx.searchnew.presentation.shared.SearchController;
import de.braretix.onx.searchnew.presentation.shared.SearchControllerAsync;
import de.braretix.onx.searchnew.shared.model.SearchConfigurationProvider;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchProvider;
import de.braretix.onx.searchnew.shared.model.SearchProviderId;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterModel;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * Holds no locks; the lazy caches rely on calls arriving one at a time, as on the single-threaded
 * GWT client.
 */
public class SearchClientFactoryImpl implements SearchClientFactory {
    /**
     * Created once in the constructor and returned unchanged by controller(), so all callers share
     * one proxy and its service path.
     */
    private final SearchControllerAsync _controller;
    /**
     * Maps each provider id to its message object; entries are added on first request and never
     * removed.
     */
    private final Map<SearchProviderId, SearchProviderConstants> _providerMessagesMap = Maps.newHashMap();
    private final ClientFactory _clientFactory;
    /**
     * Starts false; the AtomicBoolean makes reading the old value and storing the new one a single
     * step.
     */
    private final AtomicBoolean _forceNewSearch;
    /**
     * Null until the first successful lookup; null is the signal to ask the server.
     */
    private ImmutableList<SearchProvider> _searchProviderList;


    /**
     * Stores the application ClientFactory, which most views and presenters built here receive or
     * draw collaborators from.
     */
    public SearchClientFactoryImpl(@Nonnull ClientFactory clientFactory) {
        _forceNewSearch = new AtomicBoolean(false);
        _clientFactory = clientFactory;
        // GWT.create builds the async proxy for the SearchController service interface.
        _controller = GWT.create(SearchController.class);
        // The proxy and the path "/search/controller" are passed to UrlUtil.setRemoteServiceUrl
        // here, before controller() can hand the proxy out.
        UrlUtil.setRemoteServiceUrl(_controller, "/search/controller");
    }

    @Override
    public SearchControllerAsync controller() {
        return _controller;
    }

    @Override
    public CommonSearchRemoteServiceAsync commonSearchService() {
        return CommonSearchMediator.getInstance();
    }

    @Override
    public void getAvailableSearchProvider(AsyncCallback<ImmutableList<SearchProvider>> callbackWithProviders) {
        // Cache hit: the callback runs synchronously inside this call, while a miss answers later
        // when the server replies.
        if (_searchProviderList != null) {
            callbackWithProviders.onSuccess(_searchProviderList);
            return;
        }
        // Two calls made before the first reply each send a request, and the later reply
        // overwrites the cached list.
        _controller.getAvailableSearchProvider(new ErrorHandlingAsyncCallback<ImmutableList<SearchProvider>>() {
            @Override
            public void handleSuccess(ImmutableList<SearchProvider> result) {
                // The list is cached before the caller is notified, so a call made from inside the
                // caller's onSuccess already hits the cache.
                _searchProviderList = result;
                callbackWithProviders.onSuccess(_searchProviderList);
            }

            @Override
            public void handleFailure(Throwable cause) {
                // Failures are forwarded without touching _searchProviderList, leaving it null so
                // the next call retries the server.
                callbackWithProviders.onFailure(cause);
            }
        });
    }

    @Override
    public SearchProviderConstants getProviderMessages(SearchProviderId providerId) {
        // Lookup relies on SearchProviderId's equals and hashCode; with identity equality, each
        // new id instance would build its own message object.
        SearchProviderConstants constants = _providerMessagesMap.get(providerId);
        if (constants == null) {
            constants = generateProviderMessages(providerId);
            // Guards the cache so a null is never stored and getProviderMessages never returns
            // one, whatever generateProviderMessages yields.
            if (constants == null) {
                throw new NullPointerException("SearchProviderConstants must not be null");
            }
            _providerMessagesMap.put(providerId, constants);
        }
        return constants;
    }

    @Nonnull
    private SearchProviderConstants generateProviderMessages(@Nonnull SearchProviderId providerId) {
        // The generated SearchProviderConstants implementation is assigned to AbstractDynamicI18n,
        // so it must extend that class or this line throws ClassCastException.
        final AbstractDynamicI18n dynamicMessages = GWT.create(SearchProviderConstants.class);
        // Each provider id sets its own key prefix on a separate instance, which is why instances
        // are cached per id instead of shared.
        dynamicMessages.setKeyPrefix(providerId.getId());
        return (SearchProviderConstants) dynamicMessages;
    }

    @Override
    public SearchConstants getSearchConstants() {
        return I18nMediator.SEARCH;
    }

    @Override
    public <T> SingleSelectionFilterView<T> getSingleSelectionFilterView(SingleSelectionFilterView.Presenter<T> presenter) {
        return new SingleSelectionFilterViewImpl<T>(presenter);
    }

    @Override
    public <T> MultipleSelectionFilterView<T> getMultipleSelectionSubFilterView(MultipleSelectionFilterView.Presenter<T> presenter) {
        // Besides the presenter, the multiple-selection view receives the common client factory
        // taken from _clientFactory.
        return new MultipleSelectionFilterViewImpl<T>(presenter, _clientFactory.commonClientFactory());
    }

    @Override
    public SearchHeadlineView createSearchHeadlineView() {
        return new SearchHeadlineWidget();
    }

    @Override
    public SearchHeadlineView.Presenter createSearchHeadlinePresenter() {
        return new SearchHeadlinePresenter(this);
    }

    @Override
    public SearchWidgetView.Presenter getSearchWidgetPresenter(EventManager eventManager,
            HasWidgets.ForIsWidget container) {
        // The presenter gets the client factory together with the person settings controller and
        // history manager from it, plus the caller's event manager and container.
        return new SearchWidgetPresenter(_clientFactory, _clientFactory.personSettingsController(), eventManager,
                container, _clientFactory.historyManager());
    }

    @Override
    public SearchResultBadgeView getSearchResultBadgeView(SearchResultBadgeView.Presenter presenter, boolean withContextSwitch, String additionalOverlayStyleName) {
        return new SearchResultBadgeViewImpl(_clientFactory, presenter, withContextSwitch, additionalOverlayStyleName);
    }

    @Override
    public SearchResultHeaderView createSearchResultHeaderView(SearchResultHeaderView.Presenter presenter,
            boolean showParentColumn, boolean hasContextSwitch) {
        return new SearchResultHeaderViewImpl(presenter, showParentColumn, hasContextSwitch);
    }

    @Override
    public TabbedView getSearchFilterTabsView(TabbedView.Presenter presenter, SearchFilterToggleView.Presenter searchFilterToggle) {
        // The literal 5 and the name "search-filter-tabs" are passed unchanged to TabbedViewImpl,
        // together with the tab presenter and the filter toggle presenter.
        return new TabbedViewImpl(5, "search-filter-tabs", presenter, searchFilterToggle);
    }

    @Override
    public SearchFilterListView getSubfilterListView(SearchFilterListView.Presenter presenter) {
        return new SearchFilterListViewImpl(presenter);
    }

    @Override
    public SearchConfigurationProvider searchConfigurationProvider() {
        // Reads the static INSTANCE field instead of creating a provider per call.
        return ClientSearchConfigurationProvider.INSTANCE;
    }

    @Override
    public void newSearchHistoryItem(SearchParameters searchParameters) {
        // History.newItem adds a browser history entry for the token built from the parameters.
        History.newItem(SearchHandler.tokenFor(searchParameters));
    }

    @Override
    public SearchInputView createSearchInputView(SearchInputView.Presenter presenter, String trackingContext) {
        return new SearchInputViewImpl(_clientFactory, presenter, trackingContext);
    }

    @Override
    public SearchInputView.Presenter createSearchInputPresenter(boolean showSaveSearchFilterMenu, String trackingContext) {
        return new SearchInputPresenter(_clientFactory, showSaveSearchFilterMenu, trackingContext);
    }

    @Override
    public SearchHeaderView createSearchHeaderView(String entryToken) {
        return new SearchHeaderViewImpl(entryToken);
    }

    @Override
    public SearchPanelView createSearchPanelView() {
        return new SearchPanelViewImpl();
    }

    @Override
    public SearchBadgeOverlayView createSearchBadgeOverlayView(String additionalStyleName) {
        return new SearchBadgeOverlayViewImpl(additionalStyleName);
    }

    @Override
    public SearchResultWidget createSearchResultWidget(SearchParameters searchParameters, SearchFilterCallback searchFilterCallback, String additionalOverlayStyleName) {
        // Passes null as the widget's fourth constructor argument, so callers cannot set it
        // through this factory; the other values are forwarded unchanged.
        return new SearchResultWidget(_clientFactory, searchParameters, searchFilterCallback, null, additionalOverlayStyleName);
    }

    @Override
    public SearchFilterToggleAnchorView createSearchFilterToggleAnchorView() {
        return new SearchFilterToggleAnchorView();
    }

    @Override
    public SearchFilterToggleDropdownTabView createSearchFilterToggleDropdownTabView() {
        return new SearchFilterToggleDropdownTabView();
    }

    @Override
    public boolean getAndSetForceNewSearch(boolean forceNewSearch) {
        // Example: after getAndSetForceNewSearch(true) returns false, the next
        // getAndSetForceNewSearch(false) returns true and the flag is false again.
        return _forceNewSearch.getAndSet(forceNewSearch);
    }

    @Override
    public String historyTokenFor(SearchParameters searchParams) {
        // Shares SearchHandler.tokenFor with newSearchHistoryItem, so this token equals the one
        // that method pushes for the same parameters.
        return SearchHandler.tokenFor(searchParams);
    }

    @Override
    public SearchResultPageView.Presenter createSearchResultPagePresenter() {
        return new SearchResultPageWidget(_clientFactory);
    }

    @Override
    public SearchResultPageView.Presenter createOldSearchResultPagePresenter(SearchParameters searchParameters, String entryToken) {
        // Builds a SearchResultPage from the given parameters and entry token, while
        // createSearchResultPagePresenter builds a SearchResultPageWidget from the client factory
        // alone.
        return new SearchResultPage(searchParameters, _clientFactory, entryToken);
    }

    @Override
    public SearchResultPageView.Presenter createSearchFilterEditPagePresenter() {
        return new ReactSearchFilterEditPageWidget();
    }

    @Override
    public SearchWidgetView getSearchWidgetView(SearchWidgetPresenter searchWidgetPresenter, SearchTextBoxFilterModel currentFilter) {
        // The returned view is a SearchPopupWidgetViewImpl built from the client factory, the
        // presenter and the possibly null current filter.
        return new SearchPopupWidgetViewImpl(_clientFactory, searchWidgetPresenter, currentFilter);
    }

}
