/*
 * Declares the factory through which the new search client gets its views, presenters, RPC service
 * proxies, localized texts and history tokens. Callers pass in presenters, flags or style names
 * and get back ready objects; in SearchClientFactoryImpl every view and presenter method builds a
 * new instance on each call. A few methods expose shared state instead: the controller proxy, a
 * provider list cached after the first successful lookup, per-provider message objects cached by
 * id, and a force-new-search flag that is read and replaced in one call.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.ellebex.toro.common.shared.i18n.SearchConstants;
import com.ellebex.toro.common.shared.i18n.SearchProviderConstants;
import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.gwt.user.client.ui.tabs.TabbedView;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.container.presentation.client.presenter.SearchWidgetPresenter;
import de.braretix.onx.container.presentation.client.ui.SearchWidgetView;
import de.braretix.onx.searchnew.presentation.client.ui.MultipleSelectionFilterView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchBadgeOverlayView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterCallback;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterListView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterToggleAnchorView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterToggleDropdownTabView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchFilterToggleView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchHeaderView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchHeadlineView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchInputView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchPanelView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultBadgeView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultHeaderView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultPageView;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultWidget;
import de.braretix.onx.searchnew.presentation.client.ui.SingleSelectionFilterView;
import de.braretix.onx.searchnew.presentation.shared.CommonSearchRemoteServiceAsync;
import de.braretix.onx.searchnew.presentation.shared.SearchControllerAsync;
import de.braretix.onx.searchnew.shared.model.SearchConfigurationProvider;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchProvider;
import de.braretix.onx.searchnew.shared.model.SearchProviderId;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterModel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface SearchClientFactory {
    @Nonnull
    <T> SingleSelectionFilterView<T> getSingleSelectionFilterView(
            SingleSelectionFilterView.Presenter<T> presenter);

    @Nonnull
    <T> MultipleSelectionFilterView<T> getMultipleSelectionSubFilterView(
            MultipleSelectionFilterView.Presenter<T> presenter);

    @Nonnull
    SearchControllerAsync controller();

    @Nonnull
    CommonSearchRemoteServiceAsync commonSearchService();

    /**
     * Answers through a callback because the first call needs a server round trip; once one lookup
     * has succeeded, later calls get the cached list synchronously inside the call. A failed
     * lookup is passed to onFailure and is not cached, so the next call tries the server again.
     */
    void getAvailableSearchProvider(AsyncCallback<ImmutableList<SearchProvider>> callbackWithProviders);

    /**
     * Returns the message object for one provider, built on first use and reused for later calls
     * with an equal id; the implementation throws instead of returning null.
     */
    @Nonnull
    SearchProviderConstants getProviderMessages(SearchProviderId providerId);

    @Nonnull
    SearchConstants getSearchConstants();

    @Nonnull
    SearchHeadlineView createSearchHeadlineView();

    @Nonnull
    SearchHeadlineView.Presenter createSearchHeadlinePresenter();

    @Nonnull
    SearchWidgetView.Presenter getSearchWidgetPresenter(EventManager eventManager,
            HasWidgets.ForIsWidget container);

    /**
     * additionalOverlayStyleName may be null and is handed unchanged to the badge view.
     */
    @Nonnull
    SearchResultBadgeView getSearchResultBadgeView(SearchResultBadgeView.Presenter presenter,
            boolean withContextSwitch, @Nullable String additionalOverlayStyleName);

    @Nonnull
    SearchResultHeaderView createSearchResultHeaderView(SearchResultHeaderView.Presenter presenter,
            boolean showParentColumn, boolean hasContextSwitch);

    @Nonnull
    TabbedView getSearchFilterTabsView(TabbedView.Presenter presenter, SearchFilterToggleView.Presenter searchFilterToggle);

    @Nonnull
    SearchFilterListView getSubfilterListView(SearchFilterListView.Presenter presenter);

    @Nonnull
    SearchConfigurationProvider searchConfigurationProvider();

    /**
     * Pushes a browser history entry whose token is built the same way as historyTokenFor, so a
     * token computed in advance matches the one that ends up in the history.
     */
    void newSearchHistoryItem(SearchParameters searchParameters);

    @Nonnull
    SearchInputView createSearchInputView(SearchInputView.Presenter presenter, String trackingContext);

    @Nonnull
    SearchInputView.Presenter createSearchInputPresenter(boolean showSaveSearchFilterMenu,
            String trackingContext);

    @Nonnull
    SearchHeaderView createSearchHeaderView(String entryToken);

    @Nonnull
    SearchPanelView createSearchPanelView();

    @Nonnull
    SearchBadgeOverlayView createSearchBadgeOverlayView(@Nullable String additionalStyleName);

    @Nonnull
    SearchResultWidget createSearchResultWidget(SearchParameters searchParameters,
            @Nullable SearchFilterCallback searchFilterCallback,
            @Nullable String additionalOverlayStyleName);

    @Nonnull
    SearchFilterToggleAnchorView createSearchFilterToggleAnchorView();

    @Nonnull
    SearchFilterToggleDropdownTabView createSearchFilterToggleDropdownTabView();

    /**
     * Stores the new flag value and returns the one it replaces, in a single step. Example: with
     * the flag false, passing true returns false; a later call passing false then returns true and
     * clears the flag again.
     */
    boolean getAndSetForceNewSearch(boolean forceNewSearch);

    @Nonnull
    String historyTokenFor(SearchParameters searchParams);

    @Nonnull
    SearchResultPageView.Presenter createSearchResultPagePresenter();

    /**
     * Unlike createSearchResultPagePresenter, this variant is built from the given search
     * parameters and entry token.
     */
    @Nonnull
    SearchResultPageView.Presenter createOldSearchResultPagePresenter(SearchParameters searchParameters, String entryToken);

    @Nonnull
    SearchResultPageView.Presenter createSearchFilterEditPagePresenter();

    /**
     * Takes the concrete SearchWidgetPresenter rather than the Presenter interface; currentFilter
     * may be null.
     */
    @Nonnull
    SearchWidgetView getSearchWidgetView(SearchWidgetPresenter searchWidgetPresenter, @Nullable SearchTextBoxFilterModel currentFilter);
}
