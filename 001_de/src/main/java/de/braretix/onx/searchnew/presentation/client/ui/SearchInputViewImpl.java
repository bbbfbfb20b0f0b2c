/*
 * Provides the search input as a UiBinder template holding a suggest box, a search icon and a
 * panel for a filter toggle. It forwards every user action to its presenter. Completing a
 * suggestion and clicking the icon both call onCompleteSearch, and key presses in the text box go
 * to onKeyDown. The presenter pushes text, context model, filter type and subfilters back through
 * setters that delegate to the suggest box.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.searchnew.presentation.client.SearchSuggestBox;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SearchContextModel;
import de.braretix.onx.searchnew.shared.model.SubFilter;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Search input with suggestions and an optional search filter toggle.
 */
@ParametersAreNonnullByDefault
public class SearchInputViewImpl extends Composite implements SearchInputView {

  private static final SearchInputViewUIBinder UI_BINDER =
      GWT.create(SearchInputViewUIBinder.class);

  @UiField
  SearchSuggestBox _searchBox;

  @UiField
  JCIconOnlyAnchor _searchIcon;

  @UiField
  SimplePanel _searchFilterTogglePanel;

  private final HTMLPanel _container;

  private final Presenter _presenter;
  private final String _trackingContext;
  private final ClientFactory _clientFactory;

  public SearchInputViewImpl(ClientFactory clientFactory, Presenter presenter,
      String trackingContext) {
    // Both fields must be set before createAndBindUi, because binding calls getSearchSuggestBox(),
    // which reads them.
    _clientFactory = clientFactory;
    _trackingContext = trackingContext;
    _container = UI_BINDER.createAndBindUi(this);
    initWidget(_container);
    // The handlers below only read _presenter when an event fires, so assigning it after binding
    // is enough.
    _presenter = presenter;

    _searchBox.setPlaceholder(I18nMediator.SEARCH.searchAction());
    _searchBox.setCompleteSearchHandler(
        new SearchSuggestBox.CompleteSearchHandler() {
          @Override
          public void onCompleteSearch(final String searchString) {
            // The string passed in is ignored. The presenter reads the text again from the view.
            _presenter.onCompleteSearch();
          }
        });

    _searchBox.getValueBox()
        .addKeyDownHandler(
            new KeyDownHandler() {
              @Override
              public void onKeyDown(final KeyDownEvent event) {
                // Every key goes to the presenter, which reacts only to Enter.
                _presenter.onKeyDown(event);
              }
            });

    _searchIcon.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        _presenter.onCompleteSearch();
      }
    });

    // Marks the root element with the ARIA search role for assistive technology.
    Roles.getSearchRole().set(getElement());
  }

  /**
   * UiBinder calls this instead of a no-argument constructor to build the _searchBox field,
   * passing in the suggest-box style and the tracking context.
   */
  @UiFactory
  @Nonnull
  public SearchSuggestBox getSearchSuggestBox() {
    return new SearchSuggestBox(_clientFactory, "search-result-widget-suggest-box", _trackingContext);
  }

  @Override
  public String getText() {
    return _searchBox.getText();
  }

  @Override
  public void setText(final String text) {
    _searchBox.setText(text);
  }

  @Override
  public void setSearchContextModel(
      SearchContextModel newSearchContextModel) {
    _searchBox.setSearchContextModel(newSearchContextModel);
  }

  @Override
  public void setFilterType(FilterType newFilterType) {
    _searchBox.setFilterType(newFilterType);
  }

  @Override
  public void setAdditionalFilter(Set<SubFilter> set) {
    _searchBox.setAdditionalFilter(set);
  }

  @Override
  public void cancelSuggestionRequest() {
    _searchBox.cancelSuggestionRequest();
  }

  @Override
  public boolean checkIfItemWasSelected() {
    return _searchBox.checkIfItemWasSelected();
  }

  @Override
  public void setSearchFilterToggle(final SearchFilterTogglePresenter searchFilterToggle) {
    // The toggle's view always replaces the panel content. Visibility follows isEnabled() only as
    // it is at the time of this call.
    _searchFilterTogglePanel.setWidget(searchFilterToggle.getView());
    _searchFilterTogglePanel.setVisible(searchFilterToggle.isEnabled());
  }

  @Override
  public void showSaveSearchFilterMenu(boolean visible) {
    // False leaves the container unchanged, and each true call adds another menu widget and the
    // style.
    if (visible) {
      _container.addStyleName("has-save-search-filter-menu");
      _container.add(new ReactSaveSearchFilterMenuWidget());
    }
  }

  @UiTemplate("templates/SearchInputView.ui.xml")
  interface SearchInputViewUIBinder extends UiBinder<HTMLPanel, SearchInputViewImpl> {
  }
}
