/*
 * Shows a paged, infinitely scrolling list of federated search results for one set of search
 * parameters, with a header showing the result count and an optional filter callback. The
 * constructor builds a header presenter and an infinite-scroll presenter, and the presenter asks
 * the inner paging provider for each page from the search controller. Each page accepted by a
 * still-valid callback becomes the recent result, which then drives the header count, the filter
 * callback and a provider-result event. Starting a new page request invalidates the previous
 * request's callback wrapper, so late responses from superseded requests are dropped.
 * setSearchParameters reruns the search only when the parameters' token differs, a forced search
 * is pending, or the last search is older than six hours; otherwise it only restores the scroll
 * position.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.i18n.SearchProviderConstants;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientUUID;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.presenter.InfiniteScrollPagingPresenter;
import de.braretix.onx.common.presentation.client.ui.InfiniteScrollSearchViewImpl;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.components.presentation.client.ui.HolmesService;
import de.braretix.onx.container.presentation.client.SearchContextChangedEvent;
import de.braretix.onx.container.shared.model.SearchableId;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.searchnew.presentation.client.SearchProviderResultEvent;
import de.braretix.onx.searchnew.presentation.client.SearchTrackingInfo;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntryVisitor;
import de.braretix.onx.searchnew.shared.model.InvalidSearchFieldException;
import de.braretix.onx.searchnew.shared.model.OpenSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchProviderCapabilities;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.SearchTrackingAction;
import de.braretix.onx.searchnew.shared.model.SortType;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SearchResultWidget extends Composite {

    /**
     * Delay in milliseconds before the last scroll position is restored
     */
    private static final int SCROLLTO_LAST_POSITION_TIMEOUT = 100;

    /**
     * Maximum age in milliseconds of the last search before an identical search is executed again
     */
    private static final int MAX_TIME_TO_LIVE_MILLIS = 6 * 60 * 60 * 1000;
    protected final ClientFactory _clientFactory;
    /**
     * Replaced by setSearchParameters and read again on every page request, so any page fetched
     * after a change uses the new parameters.
     */
    protected SearchParameters _searchParameters;

    private final SimplePanel _searchPanelViewPanel = new SimplePanel();
    private final FlowPanel _contentPanel = new FlowPanel();
    /**
     * Read once from the host properties at construction; it gates only dispatchSearchResultEvent.
     */
    private final boolean _useSearchProvider = HostPropertiesMediator.getHostPropertiesBean()
                                                                     .isUseExternalSearchProvider();
    /**
     * Calls the provider's getListAndCount for each page and its createItemWidget for each entry.
     */
    private final InfiniteScrollPagingPresenter<FederatedSearchResultEntry> _scrollPresenter;
    /**
     * Its handlers are removed from the event manager in onUnload.
     */
    private final EventManager.EventManagerHelper _eventManagerHelper;
    private final boolean _hasParentColumn;
    private final boolean _hasContextSwitch;
    private final InfiniteScrollSearchViewImpl _searchResultView;
    private final String _additionalOverlayStyleName;
    private final SearchResultHeaderPresenter _searchResultHeaderPresenter;
    private IsWidget _noDataWidget;
    /**
     * When null, updateWidgetStates still sets the header count but skips all filter updates.
     */
    @CheckForNull
    private SearchFilterCallback _searchFilterCallback;
    /**
     * Registered in onLoad and removed in onUnload, so reattaching the widget registers a fresh
     * handler.
     */
    private HandlerRegistration _historyChangeHandler = null;
    /**
     * Set by initSearch, which already runs during construction, so it is never 0 once the widget
     * exists; setSearchParameters compares it with now minus MAX_TIME_TO_LIVE_MILLIS.
     */
    private long _lastSearchTime = 0;
    /**
     * The last page result accepted by a valid callback, replaced on every page; null until the
     * first page arrives.
     */
    @Nullable
    private SearchResult<FederatedSearchResultEntry> _recentSearchResult = null;

    /**
     * @param parameters parameters must not be null
     */
    public SearchResultWidget(final ClientFactory clientFactory,
                                final SearchParameters parameters,
                                @Nullable final SearchFilterCallback searchFilterCallback,
                                @Nullable final IsWidget customNoDataView,
                                @Nullable final String additionalOverlayStyleName) {
        // Defaults to a parent column and no context switch.
        this(clientFactory, parameters, searchFilterCallback, customNoDataView, true, false, additionalOverlayStyleName);
    }

    public SearchResultWidget(final ClientFactory clientFactory,
                                final SearchParameters parameters,
                                @Nullable final SearchFilterCallback searchFilterCallback,
                                @Nullable final IsWidget customNoDataView,
                                final boolean hasParentColumn,
                                final boolean hasContextSwitch,
                                @Nullable final String additionalOverlayStyleName) {
        _clientFactory = clientFactory;
        _additionalOverlayStyleName = additionalOverlayStyleName;
        _eventManagerHelper = new EventManager.EventManagerHelper(clientFactory.eventManager());
        _searchParameters = parameters;
        _noDataWidget = customNoDataView;
        _hasParentColumn = hasParentColumn;
        _hasContextSwitch = hasContextSwitch;
        _searchFilterCallback = searchFilterCallback;
        
        _searchResultHeaderPresenter = createSearchResultHeaderPresenter();
        // The results view embeds the header presenter's view, so the count appears above the
        // list.
        _searchResultView = new InfiniteScrollSearchViewImpl(_searchResultHeaderPresenter.getView());
        _scrollPresenter = new InfiniteScrollPagingPresenter<>(clientFactory,
                                                               _searchResultView,
                                                               new SearchResultPagingWidgetProvider());
        // initUI runs initSearch, so the first page request is issued during construction, before
        // initWidget wraps the content panel.
        initUI();
        initWidget(_contentPanel);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Each browser history change is turned into a SearchContextChangedEvent on the shared
        // event manager.
        _historyChangeHandler = History.addValueChangeHandler(event -> {
            _clientFactory.eventManager()
                          .handleEvent(SearchContextChangedEvent.INSTANCE);
        });
    }

    private void initUI() {
        _contentPanel.add(_searchPanelViewPanel);
        _contentPanel.add(_searchResultView);
        _searchResultView.addStyleName("search-result-container");
        // Starting the search here means a widget is never shown without a search having been
        // started.
        initSearch();
    }

    @Override
    protected void initWidget(final Widget widget) {
        super.initWidget(widget);
        // addStyleName applies to the wrapped widget's element, so it has to follow
        // super.initWidget.
        addStyleName("search-result-widget");
    }

    /**
     * Replaces any earlier view in the slot above the results.
     */
    protected void setSearchPanelView(SearchPanelView searchPanelView) {
        _searchPanelViewPanel.setWidget(searchPanelView);
    }

    @Nonnull
    private SearchResultHeaderPresenter createSearchResultHeaderPresenter() {
        SearchResultHeaderPresenter searchResultHeaderPresenter = new SearchResultHeaderPresenter(_clientFactory,
                                                                                                  _hasParentColumn,
                                                                                                  _hasContextSwitch);
        searchResultHeaderPresenter.update(_searchParameters);
        return searchResultHeaderPresenter;
    }

    /**
     * This {@link SearchFilterCallback} is notified when the current
     * {@link SearchParameters} are changed. In addition to that, it also will
     * change the state of the filter buttons. The call back is initialized at
     * construction time, but can be switched from outside with this method.
     *
     * @param searchFilterCallback the new filter call back
     */
    public void setSearchFilterCallback(final SearchFilterCallback searchFilterCallback) {
        _searchFilterCallback = searchFilterCallback;
        // a search result may already be present, so the new call back gets
        // the recent states rendered as well
        rerenderRecentSearchResult();
    }

    private void initSearch() {
        // reset the force-new-search flag before the search is restarted
        _clientFactory.searchFactory().getAndSetForceNewSearch(false);
        // The no-result widget is computed now from the current parameters, so its message matches
        // this search and not a later one.
        _scrollPresenter.start(getNoResultWidget());
        _lastSearchTime = System.currentTimeMillis();
    }

    /**
     * Any exception while building or sending the payload is logged by its message and swallowed;
     * because onSuccess calls this before delivering the page, a tracking failure cannot stop
     * results from being shown.
     */
    private void trackSearch(final SearchTrackingInfo searchTrackingInfo) {
        try {
            final HolmesService holmes = _clientFactory.getHolmes();
            holmes.track(searchTrackingInfo.addTrackingPayloadData(holmes.createPayload("SEARCH"),
                                                                   SearchTrackingAction.USER_PERFORM_SEARCH,
                                                                   null));
        } catch (final Exception e) {
            _clientFactory.clientLogger().error(this, e.getMessage());
        }
    }

    /**
     * Bridges the paging presenter and the search controller; it keeps the current callback
     * wrapper and the tracking ids that link successive searches.
     */
    @ParametersAreNonnullByDefault
    private final class SearchResultPagingWidgetProvider implements
                                                         PanelPagingWidgetProvider<FederatedSearchResultEntry> {

        @CheckForNull
        private SearchResultCallback _currentCallback;
        
        @Nullable
        private SearchTrackingInfo _searchTrackingInfo;
        @Nullable
        private String _searchTrackingId;
        @Nullable
        private String _previousSearchTrackingId;

        /**
         * Uses the tracking info from the most recently received page; a null badge becomes a
         * ServiceException instead of a missing row.
         */
        @Override
        public Widget createItemWidget(final FederatedSearchResultEntry data,
                                       int index,
                                       final boolean firstItemOfPage,
                                       final boolean lastItemOfPage) {
            final Widget badge = getBadge(data, firstItemOfPage, lastItemOfPage, _searchTrackingInfo);
            if (badge == null) {
                throw new ServiceException("Could not create SearchResultBadge for " + data);
            }
            return badge;
        }

        /**
         * Only the newest wrapper stays valid; the previous one is invalidated, so its response,
         * whenever it arrives, reaches neither the presenter nor the recent result.
         */
        private SearchResultCallback newSearchResultCallback(@Nonnull final AsyncCallback<ListAndCount<FederatedSearchResultEntry>> callback) {
            if (_currentCallback != null) {
                _currentCallback.invalidate();
            }
            _currentCallback = new SearchResultCallback(callback);
            return _currentCallback;
        }

        @Override
        public void getListAndCount(final int offset,
                                    final int limit,
                                    @Nonnull final AsyncCallback<ListAndCount<FederatedSearchResultEntry>> callback) {

            // The wrapper is created before the request is sent, so any still-outstanding request
            // is invalidated first.
            final SearchResultCallback searchResultCallback = newSearchResultCallback(callback);
            // a new tracking id is generated for the first page or if none has been set yet
            if (offset == 0 || _searchTrackingId == null) {
                // Example: a search at offset 0 generates id A, and pages at offset 20 and 40
                // reuse A; a new search at offset 0 moves A into the previous id and generates B.
                _previousSearchTrackingId = _searchTrackingId;
                _searchTrackingId = ClientUUID.generate();
            }

            // delegate to server
            _clientFactory.searchFactory()
                          .controller()
                          .search(_searchParameters, offset, limit, _searchTrackingId, new AsyncCallback<SearchResult<FederatedSearchResultEntry>>() {

                                      @Override
                                      public void onFailure(Throwable caught) {
                                          searchResultCallback.onFailure(caught);
                                      }

                                      @Override
                                      public void onSuccess(SearchResult<FederatedSearchResultEntry> result) {
                                          // Tracking info is built and sent before the page is
                                          // handed on, so badges created from this page can carry
                                          // it.
                                          _searchTrackingInfo  = createSearchTrackingInfo(offset,
                                                                                       result);
                                          trackSearch(_searchTrackingInfo);
                                          searchResultCallback.onSuccess(result);
                                      }
                                  });
        }

        @Nonnull
        private SearchTrackingInfo createSearchTrackingInfo(final int offset,
                                                            final SearchResult<FederatedSearchResultEntry> result) {
            // Only badge-model entries contribute ids; open-search entries map to null and are
            // filtered out, so a page with two badges and one open entry yields two ids.
            final List<SearchableId> searchResults = result.getResults()
                                                           .stream()
                                                           .map(fsre -> fsre.invite(new FederatedSearchResultEntryVisitor<SearchableId>() {

                                                               @Override
                                                               public SearchableId visitSearchResultBadgeModel(SearchResultBadgeModel<?, ?> badge) {
                                                                   return badge.getId();
                                                               }

                                                               @Override
                                                               public SearchableId visitOpenSearchResultEntry(OpenSearchResultEntry entry) {
                                                                   return null;
                                                               }
                                                           }))
                                                           .filter(Objects::nonNull)
                                                           .collect(Collectors.toList());
            return new SearchTrackingInfo(_searchTrackingId,
                                          _previousSearchTrackingId,
                                          _searchParameters,
                                          offset,
                                          searchResults,
                                          result.getNumberOfResults());
        }
    }

    /**
     * If {@link #_noDataWidget} is set, this will be used. Otherwise it provides a default {@code IsWidget} with a
     * appropriate text for no result.
     *
     * @return never {@code null}
     */
    @Nonnull
    private IsWidget getNoResultWidget() {
        // A custom no-data widget always wins; otherwise one of four messages is chosen from
        // whether there is search text and whether the default provider is used.
        if (_noDataWidget != null) {
            return _noDataWidget;
        }
        final boolean hasText = _searchParameters.hasText();
        final boolean hasDefaultSearchProvider = _searchParameters.hasDefaultSearchProvider();
        final SearchProviderConstants providerMessages = _clientFactory.searchFactory()
                                                                       .getProviderMessages(_searchParameters.getSearchProvider());
        // Example: with text "a<b" the message receives "a&lt;b", so user input is never rendered
        // as markup.
        final String text = hasText ? Strings.nullToEmpty(_searchParameters.getText()) : "";
        // With text, the message names the escaped text; without text, a non-default provider gets
        // the emptyQueryNotSupported message instead of a plain no-result message.
        return hasText ? (hasDefaultSearchProvider ? createHtmlMessagePanel(I18nMediator.SEARCH_MESSAGES.noResultWithSearchString(SafeHtmlUtils.htmlEscape(text)))
                                                   : createHtmlMessagePanel(providerMessages.noResultsForProvider(_searchParameters.getSearchProvider(),
                                                                                                                  SafeHtmlUtils.htmlEscape(text))))
                : (hasDefaultSearchProvider ? createHtmlMessagePanel(I18nMediator.SEARCH_MESSAGES.noResultWithoutSearchString())
                                            : createHtmlMessagePanel(providerMessages.emptyQueryNotSupported(_searchParameters.getSearchProvider())));
    }

    /**
     * The message must already be escaped, since HTML renders it as markup; when a filter or
     * sub-filter is active, a second line points to it.
     */
    @Nonnull
    private IsWidget createHtmlMessagePanel(String escapedHtmlMessage) {
        final Panel messagePanel = new FlowPanel();
        messagePanel.add(new HTML(escapedHtmlMessage));
        if (_searchParameters.hasFilterOrSubFilter()) {
            messagePanel.add(new HTML(I18nMediator.SEARCH_MESSAGES.noResultWithFilterOrSubfilter()));
        }
        return messagePanel;
    }

    /**
     * Might return null for unknown data types.
     *
     * @param first is this badge/pager data the first item on the page?
     */
    @CheckForNull
    protected Widget getBadge(final SearchResultBadgeWidgetFactory badgeFactory,
                              FederatedSearchResultEntry data,
                              final boolean first,
                              final boolean last) {
        // A badge model is rendered by the given factory through its own visit method; an
        // open-search entry becomes an OpenSearchResultEntryWidget that receives the first and
        // last flags.
        return data.invite(new FederatedSearchResultEntryVisitor<Widget>() {

            @Override
            public Widget visitSearchResultBadgeModel(SearchResultBadgeModel<?, ?> badge) {
                return badge.visit(badgeFactory);
            }

            @Override
            public Widget visitOpenSearchResultEntry(OpenSearchResultEntry openSearchResultEntry) {
                // Provider messages are looked up for each entry from the provider in the current
                // parameters.
                final SearchProviderConstants providerMessages = _clientFactory.searchFactory()
                                                                 .getProviderMessages(_searchParameters.getSearchProvider());
                
                return new OpenSearchResultEntryWidget(openSearchResultEntry, providerMessages, first, last);
            }
        });
    }

    /**
     * Creates the badge widget for the given entry, using a {@link SearchResultBadgeWidgetFactory} configured with
     * the current search parameters.
     */
    @CheckForNull
    protected Widget getBadge(final FederatedSearchResultEntry data,
                              final boolean first,
                              final boolean last,
                              @Nullable final SearchTrackingInfo searchTrackingInfo) {
        // A new factory is built for every entry from the parameters current at render time; the
        // date flag is true only for PUBLICATION_DATE sorting.
        final SearchResultBadgeWidgetFactory badgeFactory = new SearchResultBadgeWidgetFactory(_clientFactory,
                                                                                               _searchParameters.getSortType() == SortType.PUBLICATION_DATE,
                                                                                               isDisplayEntityMemberInfo(),
                                                                                               _searchParameters.getText(),
                                                                                               _hasParentColumn,
                                                                                               _hasContextSwitch,
                                                                                               searchTrackingInfo,
                                                                                               _additionalOverlayStyleName);
        return getBadge(badgeFactory, data, first, last);
       
    }

    /**
     * Allows subclasses to indicate whether they want to show the entity member info
     * in the badge
     */
    protected boolean isDisplayEntityMemberInfo() {
        // Default hides the member info; subclasses override this to show it.
        return false;
    }

    /**
     * Wraps the presenter's callback for one request; once invalidated, both outcomes are ignored.
     */
    private class SearchResultCallback implements AsyncCallback<SearchResult<FederatedSearchResultEntry>> {

        @Nonnull
        private final AsyncCallback<ListAndCount<FederatedSearchResultEntry>> _callback;
        private boolean _valid = true;

        SearchResultCallback(@Nonnull final AsyncCallback<ListAndCount<FederatedSearchResultEntry>> callback) {
            _callback = callback;
        }

        void invalidate() {
            _valid = false;
        }

        @Override
        public void onFailure(final Throwable caught) {
            if (!_valid) {
                return;
            }

            // An unknown search field is shown as a message in the presenter, and the wrapped
            // callback is not called; a null field name is shown as "".
            if (caught instanceof InvalidSearchFieldException) {
                InvalidSearchFieldException e = (InvalidSearchFieldException)caught;
                _scrollPresenter.showMessage(I18nMediator.SEARCH_MESSAGES.unknownSearchFieldname(MoreObjects.firstNonNull(e.getFieldname(), "")));
            }
            else {
                // All other failures go to the presenter's callback unchanged.
                _callback.onFailure(caught);
            }
        }

        @Override
		public void onSuccess(final SearchResult<FederatedSearchResultEntry> result) {
            if (!_valid) {
                return;
            }

            LoggingUtil.debug(this, "Retrieving result from search: " + result);

            // The recent result, header count, filters and event are updated before the page is
            // handed to the presenter.
            setRecentSearchResult(result);

            _callback.onSuccess(createPagerData(result));
        }

        @Nonnull
		private ListAndCount<FederatedSearchResultEntry> createPagerData(@Nonnull final SearchResult<FederatedSearchResultEntry> result) {
			// Example: 20 results with more available gives a count of 21, one above the reported
			// number, so the pager still has an item left to load.
			int numberOfResults = result.getNumberOfResults();
			if (result.hasMoreResults()) {
                //There are more elements than the ones we got, display a possibility to load more
                numberOfResults += 1;
			}
			return new ListAndCount<FederatedSearchResultEntry>(numberOfResults,
			result.getResults());
		}
    }

    /**
     * Updates the state of all widgets.
     */
    private void rerenderRecentSearchResult() {
        // The provider-result event is dispatched before the header and filter states are updated.
        dispatchSearchResultEvent();
        updateWidgetStates();
    }

    private void setRecentSearchResult(SearchResult<FederatedSearchResultEntry> result) {
        _recentSearchResult = result;
        rerenderRecentSearchResult();
    }

    /**
     * Dispatches an {@link SearchProviderResultEvent} for the most recently executed search.
     */
    private void dispatchSearchResultEvent() {
        // Sent only when the external search provider is enabled and a result has arrived.
        if (_useSearchProvider && _recentSearchResult != null) {
            _clientFactory.eventManager()
                          .handleEvent(new SearchProviderResultEvent(_recentSearchResult));
        }
    }

    /**
     * Updates all widgets which display the state of search results and filters.
     */
    private void updateWidgetStates() {
        // With no result yet there is nothing to show, so nothing changes.
        if (_recentSearchResult != null) {
            final SearchProviderCapabilities cap = _recentSearchResult.getSearchProvider()
                                                                      .getCapabilities();
            _searchResultHeaderPresenter.setResultCount(_recentSearchResult.getNumberOfResults());
            if (_searchFilterCallback == null) {
                // no call back no work to do
                return;
            }
            // The callback always learns whether filters are supported, but it receives the result
            // only when they are.
            final boolean supported = cap.doesSupportSortAndFilters();
            _searchFilterCallback.setFilterSupported(supported);
            if (supported) {
                _searchFilterCallback.onSearchResult(_recentSearchResult);
            }
        }
    }

    /**
     * Sets a {@link IsWidget} if a search result is empty.
     * The widget replaces the default implementation.
     */
    public void setNoDataWidget(@Nullable IsWidget widget) {
        // Takes effect at the next search start, because getNoResultWidget is read only in
        // initSearch.
        _noDataWidget = widget;
    }

    /**
     * Sets new {@link SearchParameters}
     * If the new searchParameters are the same as the current searchParameters, the search will not be executed but the
     * scroll position restored.
     * 
     * The method {@link SearchHandler#tokenFor(SearchParameters)} is used to check if the current
     * {@link SearchParameters} have changed
     * 
     * @see SearchHandler#tokenFor(SearchParameters)
     * 
     * @param searchParameters never {@code null}
     */
    public void setSearchParameters(SearchParameters searchParameters) {
        // Example: a search last started at time T with the same token restores the scroll
        // position when called at T plus 5 hours and reruns at T plus 7 hours, because the limit
        // is 21,600,000 ms.
        long now = System.currentTimeMillis();
        long lastValidTime = now - MAX_TIME_TO_LIVE_MILLIS;
        // A returned true forces a rerun even for identical parameters; false is passed, as
        // initSearch also does.
        boolean forceNewSearch = _clientFactory.searchFactory()
                                               .getAndSetForceNewSearch(false);
        if (!forceNewSearch &&
            SearchHandler.tokenFor(searchParameters).equals(SearchHandler.tokenFor(_searchParameters)) &&
            _lastSearchTime >= lastValidTime) {

            // In this branch the parameters, header and results stay as they are; only the scroll
            // position is restored after SCROLLTO_LAST_POSITION_TIMEOUT.
            final Timer t = new Timer() {

                @Override
                public void run() {
                    _scrollPresenter.restoreScrollPosition();
                }
            };
            t.schedule(SCROLLTO_LAST_POSITION_TIMEOUT);
        }
        else {
            // The field is assigned first, because the filter callback, initSearch and the paging
            // provider all read _searchParameters.
            _searchParameters = searchParameters;
            onSearchParametersChanged();
            _searchResultHeaderPresenter.update(searchParameters);
        }
    }

    private void onSearchParametersChanged() {
        // The filter callback hears about the new parameters before the new search starts.
        if (_searchFilterCallback != null) {
            _searchFilterCallback.onSearchParametersChanged(_searchParameters);
        }
        initSearch();
    }
    /**
     * @return never {@code null}
     */
    @Nonnull
    public SearchParameters getSearchParameters() {
        return _searchParameters;
    }


    @Override
    protected void onUnload() {
        // Undoes the registrations made by onLoad and by the event manager helper.
        super.onUnload();
        _eventManagerHelper.onUnloadRemoveHandlersFromManager();
        if (_historyChangeHandler != null) {
            _historyChangeHandler.removeHandler();
        }
    }
}
