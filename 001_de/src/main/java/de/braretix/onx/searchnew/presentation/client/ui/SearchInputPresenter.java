/*
 * Turns text typed into the search input into a navigation to a new search-history token. update()
 * stores the current search parameters and copies them into the view. Search is triggered from the
 * view's completion, icon and Enter-key events. doSearch() combines the stored parameters with the
 * view's text. For this reason, update() must have run before any search, or _searchParameters is
 * still null.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.HistoryManager;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.searchnew.presentation.client.SearchClientFactory;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

public class SearchInputPresenter implements SearchInputView.Presenter {

  @Nonnull
  private final SearchInputView _view;
  @Nonnull
  private final HistoryManager _historyManager;
  @Nonnull
  private final SearchClientFactory _clientFactory;
  /**
   * Set only by update(). Each search derives new parameters from it instead of changing it.
   */
  private SearchParameters _searchParameters;

  @ParametersAreNonnullByDefault
  public SearchInputPresenter(ClientFactory clientFactory,
      boolean showSaveSearchFilterMenu,
      String trackingContext) {
    _clientFactory = clientFactory.searchFactory();
    _historyManager = clientFactory.historyManager();
    _view = _clientFactory.createSearchInputView(this, trackingContext);
    // The save-filter menu needs both the caller's flag and a logged-in user.
    _view.showSaveSearchFilterMenu(showSaveSearchFilterMenu && clientFactory.getLoginInfo().isLoggedIn());
  }

  @Override
  public void onCompleteSearch() {
    // The force flag is set before the history token is pushed, so the search it triggers runs
    // again even for an unchanged query.
    _clientFactory.getAndSetForceNewSearch(true);
    _view.cancelSuggestionRequest();
    doSearch();
  }

  private void doSearch() {
    final String searchString = _view.getText();
    final SearchParameters newParameters = _searchParameters.withText(searchString);
    final String searchToken = _clientFactory.historyTokenFor(
        newParameters.hasDurationTimeActivatedFilter(_clientFactory.searchConfigurationProvider()) ? newParameters
            .withoutSortType() : newParameters);
    // forceNewItem adds a history entry even if the token matches the current one.
    _historyManager.forceNewItem(searchToken);
  }

  @Override
  public void onKeyDown(KeyDownEvent event) {
    if (KeyCodes.KEY_ENTER == event.getNativeKeyCode()) {
      _view.cancelSuggestionRequest();
      final boolean itemWasSelected = _view.checkIfItemWasSelected();
      // If Enter picked a highlighted suggestion, the suggest box handles it, so a full search
      // runs only when no item was selected.
      if (!itemWasSelected) {
        onCompleteSearch();
      }
    }
  }

  @Override
  public void update(
      SearchParameters newSearchParameters) {
    _searchParameters = newSearchParameters;
    _view.setText(newSearchParameters.getText());
    _view.setSearchContextModel(newSearchParameters.synthesizeContextModel());
    _view.setFilterType(newSearchParameters.getFilterType());
    _view.setAdditionalFilter(newSearchParameters.getSubfilter());
  }

  @Override
  public SearchInputView getView() {
    return _view;
  }

  @Override
  public void setSearchFilterToggle(final SearchFilterTogglePresenter searchFilterToggle) {
    _view.setSearchFilterToggle(searchFilterToggle);
  }
}
