/*
 * Drives the search box: it picks the starting filter, turns a completed search into a navigation,
 * and stores a newly chosen filter as the user's default. The starting filter is the user's saved
 * default if the host's filter map contains it, else the host's configured default, else null; the
 * nullable _currentFilter is read by the context, filter-type and search methods. Enter or a
 * completed search builds search parameters limited to non-archived content and the current
 * entity, then pushes them as a new history token. Choosing a filter updates the view at once and,
 * for a logged-in person, saves the choice in the background.
 */
package de.braretix.onx.container.presentation.client.presenter;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.client.mediator.HistoryManager;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.events.ToggleJustContextSearchEvent;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.ui.SearchWidgetView;
import de.braretix.onx.person.presentation.shared.PersonSettingsControllerAsync;
import de.braretix.onx.person.shared.model.settings.PersonSettings;
import de.braretix.onx.searchnew.presentation.client.SearchClientFactory;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.searchnew.shared.model.ArchiveSubFilter;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchContextModel;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterId;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterListModel;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterModel;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SearchWidgetPresenter implements SearchWidgetView.Presenter {

    private final SearchWidgetView _view;
    private final EventManager _eventManager;
    private final HasWidgets.ForIsWidget _container;
    private final PersonSettingsControllerAsync _personSettingsController;
    private final HistoryManager _historyManager;
    private final SearchClientFactory _searchClientFactory;
    /**
     * Host-configured filters keyed by id, plus the id of the default filter.
     */
    private final SearchTextBoxFilterListModel _availableFilters;
    /**
     * May be null when neither the saved nor the configured default filter exists in the map.
     */
    private SearchTextBoxFilterModel _currentFilter;

    public SearchWidgetPresenter(final ClientFactory clientFactory,
                                 final PersonSettingsControllerAsync personSettingsController,
                                 final EventManager eventManager,
                                 HasWidgets.ForIsWidget container,
                                 final HistoryManager historyManager) {
        _searchClientFactory = clientFactory.searchFactory();
        _personSettingsController = personSettingsController;
        // Must be assigned before getFilterOrDefault runs below, since that lookup reads it.
        _availableFilters = HostPropertiesMediator.getHostPropertiesBean().getSearchTextBoxFilters();
        _container = container;
        final PersonSettings settings = LoginManagerImpl.getInstance().getUserSettings();
        // With no user settings the id is null; Guava's ImmutableMap.get then returns null, so the
        // configured default is used.
        final SearchTextBoxFilterId personalFilter = settings == null ? null : settings.getDefaultSearchFilter();
        _currentFilter = getFilterOrDefault(personalFilter);
        // The view is created with the already resolved filter, so it starts in the right state.
        _view = _searchClientFactory.getSearchWidgetView(this, _currentFilter);
        // Suggestions are limited to non-archived items, matching the subfilter doSearch adds to
        // full searches.
        _view.getSuggestBox().setAdditionalFilter(ImmutableList.of(ArchiveSubFilter.NON_ARCHIVED));
        _historyManager = historyManager;
        _eventManager = eventManager;
    }

    @Override
    public void show() {
        _container.add(_view);
    }

    @Override
    public SearchWidgetView getView() {
        return _view;
    }

    private void update(@Nullable SearchTextBoxFilterModel newFilter) {
        _currentFilter = newFilter;
        _view.update(newFilter);
    }

    @CheckForNull
    private SearchTextBoxFilterModel getFilterOrDefault(@Nullable SearchTextBoxFilterId filterId) {
        // An id missing from the map, or a null id, falls through to the default filter.
        final SearchTextBoxFilterModel filter = _availableFilters.getFilters().get(filterId);
        return filter == null ? getDefaultFilter() : filter;
    }

    @CheckForNull
    private SearchTextBoxFilterModel getDefaultFilter() {
        // Returns null if the configured default id is not in the map either.
        return _availableFilters.getFilters().get(_availableFilters.getDefaultfilter());
    }

    @Override
    public SearchContextModel getCurrentSearchContextModel() {
        // With no filter the context is null but the current entity id is still passed along.
        final SearchContext currentSearchContext = _currentFilter == null ? null : _currentFilter.getSearchContext();
        return SearchContextModel.create(currentSearchContext, EntityMediator.getInstance().getCurrentEntityId());
    }

    @Override
    public FilterType getCurrentFilterType() {
        return _currentFilter == null ? null : _currentFilter.getFilter();
    }

    @Override
    public boolean hasMultipleFilters() {
        // With only one configured filter there is nothing to choose, so this is false.
        return _availableFilters.getFilters().size() > 1;
    }

    @Override
    public void onCompleteSearch() {
        // The force flag is set and any pending suggestion request cancelled before the search
        // runs.
        _searchClientFactory.getAndSetForceNewSearch(true);
        _view.getSuggestBox().cancelSuggestionRequest();
        doSearch();
    }

    @Override
    public void cancelSuggestions() {
        _view.getSuggestBox().cancelSuggestionRequest();
    }

    private void doSearch() {
        final String searchString = _view.getSuggestBox().getText();
        // Without a filter, plain parameters are built from the text; otherwise the filter turns
        // the text into its own parameters.
        SearchParameters params = _currentFilter == null ? SearchHandler.parameters(searchString)
                : _currentFilter.toSearchParameters(searchString);
        // Both branches get the non-archived subfilter and the current entity id.
        params = params.withAdditionalSubfilters(ImmutableSet.of(ArchiveSubFilter.NON_ARCHIVED))
            .withEntityId(EntityMediator.getInstance().getCurrentEntityId());
        // The search is triggered through navigation: its token is pushed as a new history item.
        _historyManager.forceNewItem(SearchHandler.tokenFor(params));
        _eventManager.handleEvent(new ToggleJustContextSearchEvent(false));
    }

    @Override
    public void onKeyDown(KeyDownEvent event) {
        // Only Enter is handled; all other keys are ignored here.
        if (KeyCodes.KEY_ENTER == event.getNativeKeyCode()) {
            // only allow to search when there is no suggestion selected
            _view.getSuggestBox().cancelSuggestionRequest();
            // If a suggestion was selected, no full search runs; that case ends in
            // onSuggestionSelected.
            if (!_view.getSuggestBox().checkIfItemWasSelected()) {
                onCompleteSearch();
            }
        }
    }

    @Override
    public void onSelectFilter(final SearchTextBoxFilterModel filter) {
        // Anonymous users only get the local filter change; nothing is saved for them.
        if (LoginManagerImpl.getInstance().getPersonId() != null) {
            _personSettingsController.setDefaultSearchFilterForPerson(filter.getId(),
                new ErrorHandlingAsyncCallback<PersonSettings>() {

                    @Override
                    public void handleFailure(Throwable caught) {
                        // A session that ended in the meantime is not reported; every other
                        // failure goes to the default error handling.
                        if (caught instanceof NotLoggedInException) {
                            // ignore error if this user is no longer logged in.
                            return;
                        }
                        super.handleFailure(caught);
                    }

                    @Override
                    public void handleSuccess(PersonSettings result) {
                        // Stores the returned settings, which a later constructor reads to pick
                        // this filter as the starting one.
                        LoginManagerImpl.getInstance().updateUserSettings(result);
                    }

                });
        }
        // Runs immediately, without waiting for the save to finish.
        update(filter);
    }

    @Override
    public ImmutableMap<SearchTextBoxFilterId, SearchTextBoxFilterModel> getAvailableFilters() {
        return _availableFilters.getFilters();
    }

    @Override
    public void onSuggestionSelected(SuggestModel<?, ?> selection) {
        // Selecting a suggestion only fires the toggle event; no search parameters are built here.
        _eventManager.handleEvent(new ToggleJustContextSearchEvent(false));
    }

}
