/*
 * Provides the view of the popup search widget. It has a suggest box, a search button, a search
 * icon and a dropdown for switching between text-box filters. The constructor binds the template,
 * gives the input container a unique id for the suggestion display, fills the box and the dropdown
 * from the presenter, and routes all user actions to the presenter. update() can be called again
 * later to refresh the placeholder, the context and the filter dropdown. The view also acts as a
 * widget container by delegating to its template root.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.i18n.SearchConstants;
import com.github.gwtbootstrap.client.ui.Button;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.user.client.ui.JucoDropdownButton;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.JCPopupPanel;
import de.braretix.onx.common.presentation.client.ui.JCTextOnlyNavWidget;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.container.presentation.client.SearchContextChangedEvent;
import de.braretix.onx.container.presentation.client.ui.SearchWidgetView;
import de.braretix.onx.searchnew.presentation.client.SearchSuggestBox;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterId;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterModel;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SearchPopupWidgetViewImpl extends Composite implements SearchWidgetView {

  /**
   * Suggest box with the popup specific style that clears its text whenever the search context
   * changes.
   */
  @ParametersAreNonnullByDefault
  private static final class SearchSuggestBoxExtension extends SearchSuggestBox {

    /**
     * Holds the listeners registered with the event manager so they can all be removed on unload.
     */
    private final EventManager.EventManagerHelper _eventManagerHelper;

    public SearchSuggestBoxExtension(final ClientFactory clientFactory) {
      super(clientFactory, "search-typeahead-popup-suggest-box", "horizontal_navigation");
      _eventManagerHelper = new EventManager.EventManagerHelper(clientFactory.eventManager());
    }

    @Override
    protected void onUnload() {
      super.onUnload();
      // Removing the handlers on unload keeps a detached box from reacting to events.
      _eventManagerHelper.onUnloadRemoveHandlersFromManager();
    }

    @Override
    protected void onLoad() {
      super.onLoad();
      // The listener is registered on each load and removed on each unload, so the text is cleared
      // only while the box is attached.
      _eventManagerHelper.registerListener(SearchContextChangedEvent.class, event -> {
        this.setText("");
      });
    }
  }

  @UiTemplate("templates/SearchPopupWidget.ui.xml")
  interface SearchPopupWidgetDataUIBinder
      extends UiBinder<UIHtmlPanel, SearchPopupWidgetViewImpl> {
  }

  private static final SearchPopupWidgetDataUIBinder UI_BINDER =
      GWT.create(SearchPopupWidgetDataUIBinder.class);

  @UiField
  FlowPanel _inputContainer;

  @UiField
  SearchSuggestBox _searchBox;

  @UiField
  Button _searchButton;

  @UiField
  JucoDropdownButton _filterMenuAnchor;

  @UiField
  IconAnchor _searchIcon;

  /**
   * Passed true, presumably auto-hide. Filter links hide this panel after a selection.
   */
  private final JCPopupPanel _filterOptionsMenuPanel = new JCPopupPanel(true);

  private final SearchWidgetView.Presenter _presenter;
  private final ClientFactory _clientFactory;
  private final UIHtmlPanel _container;

  @Nonnull
  private final SearchConstants _searchConstants;

  public SearchPopupWidgetViewImpl(final ClientFactory clientFactory,
      final SearchWidgetView.Presenter presenter,
      @Nullable SearchTextBoxFilterModel filter) {
    // Must be set before createAndBindUi, because the @UiFactory for _searchBox reads it.
    _clientFactory = clientFactory;
    _presenter = presenter;
    _searchConstants = I18nMediator.SEARCH;

    _container = UI_BINDER.createAndBindUi(this);

    initWidget(_container);

    // we need this to link the dynamically created suggestion display with its "target" element
    String id = Document.get().createUniqueId();
    // The same id is given to the suggestion display below, so that the display is tied to this
    // container.
    _inputContainer.getElement().setId(id);

    // update() runs before the multiple-filter check. updateFilterList sets the dropdown's
    // visibility itself, and the check below may then force it visible.
    update(filter);

    if (_presenter.hasMultipleFilters()) {
      _searchBox.addStyleName("searchBox-filter");
      // This overrides the visibility chosen by updateFilterList, so with multiple filters the
      // dropdown shows even when it has no links to other filters.
      _filterMenuAnchor.setVisible(true);
    }

    // The completion string is ignored. The presenter takes the text from the suggest box.
    _searchBox.setCompleteSearchHandler(string -> _presenter.onCompleteSearch());
    _searchBox.setSuggestionSelectedHandler(s -> _presenter.onSuggestionSelected(s));
    _searchBox.getValueBox().addKeyDownHandler(event -> _presenter.onKeyDown(event));
    _searchBox.getSuggestionDisplay().setParentElementId(id);

    _searchButton.addClickHandler(event -> _presenter.onCompleteSearch());

    _searchIcon.addClickHandler(c -> {
      _presenter.onCompleteSearch();
    });
  }

  @Override
  public void update(final SearchTextBoxFilterModel currentFilter) {
    updateSearchBox(currentFilter);
    updateFilterList(currentFilter);
  }

  @Override
  public void onAttach() {
    super.onAttach();
    // The box is focused every time the view is attached, so reopening the popup puts the cursor
    // in the input.
    _searchBox.setFocus(true);
  }

  private void updateSearchBox(@Nullable SearchTextBoxFilterModel currentFilter) {
    // The context model and filter type come from the presenter, not from the filter argument.
    _searchBox.setSearchContextModel(_presenter.getCurrentSearchContextModel());
    _searchBox.setFilterType(_presenter.getCurrentFilterType());
    String prefillText;
    if (currentFilter == null) {
      // With no filter, the placeholder comes from the messages looked up for a null id.
      prefillText = I18nMediator.getSearchFilterMessagesByFilterId(null)
          .filterSearchTextBoxPrefillText(null);
    } else {
      prefillText = I18nMediator.getSearchFilterMessagesByFilterId(currentFilter.getId())
          .filterSearchTextBoxPrefillText(currentFilter.getId().getId());
    }
    _searchBox.setPlaceholder(prefillText);
  }

  private void updateFilterList(@Nullable SearchTextBoxFilterModel currentFilter) {

    // The dropdown is emptied and its label reset first, so repeated updates do not pile up old
    // links.
    _filterMenuAnchor.clear();
    _filterMenuAnchor.setText(null);

    boolean showFilterList = false;

    if (currentFilter != null) {
      final SearchTextBoxFilterId currentFilterId = currentFilter.getId();
      for (SearchTextBoxFilterModel filter : _presenter.getAvailableFilters().values()) {
        final String i18nName =
            I18nMediator.getSearchFilterMessagesByFilterId(filter.getId())
                .filterName(filter.getId().getId());
        // Example: with available filters A, B and C and current filter B, the label becomes B's
        // name, A and C become links, and the list is shown. If B is the only filter, no link is
        // added and the dropdown stays hidden.
        if (currentFilterId.equals(filter.getId())) {
          _filterMenuAnchor.setText(i18nName);
        } else {
          _filterMenuAnchor.add(createLink(filter, i18nName));
          showFilterList = true;
        }
      }
    }

    // A null current filter leaves the dropdown hidden and without a label.
    _filterMenuAnchor.setVisible(showFilterList);
  }

  @Nonnull
  private Widget createLink(
      SearchTextBoxFilterModel filter,
      String i18nName) {
    JCTextOnlyNavWidget link = new JCTextOnlyNavWidget();
    link.addClickHandler(event -> {
      _presenter.onSelectFilter(filter);
      // The filter is passed to the presenter before the options panel is closed.
      _filterOptionsMenuPanel.hide();
    });
    link.setText(i18nName);

    return link;
  }

  /**
   * UiBinder builds _searchBox with this, so the popup gets the extension that clears text on
   * context changes.
   */
  @Nonnull
  @UiFactory
  public SearchSuggestBox getSearchSuggestBox() {
    return new SearchSuggestBoxExtension(_clientFactory);
  }

  /**
   * Supplies the template with the shared search constants.
   */
  @UiFactory
  @Nonnull
  public SearchConstants getSearchConstants() {
    return _searchConstants;
  }

  @Override
  public SearchSuggestBox getSuggestBox() {
    return _searchBox;
  }

  @Override
  public void add(Widget w) {
    // Widgets are added to the template root, after the bound children.
    _container.add(w);
  }

  public void clear() {
    _container.clear();
  }

  public Iterator<Widget> iterator() {
    return _container.iterator();
  }

  @Override
  public boolean remove(Widget w) {
    return _container.remove(w);
  }

}
