/*
 * A GWT search bar: a UiBinder template builds the panel, suggest box, search icon and filter
 * dropdown, and the view forwards user actions (completing a search from the box or icon, picking
 * a suggestion, key presses, choosing a filter) to the Presenter. update() reapplies the
 * presenter's current search context, filter type and a localized placeholder to the box. It then
 * rebuilds the dropdown so it links every available filter except the current one, whose name
 * becomes the dropdown label. Through the UiFactory method, the template's box is a subclass that
 * empties itself on each SearchContextChangedEvent while attached. The container methods delegate
 * to the bound panel.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.client.GWT;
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
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCPopupPanel;
import de.braretix.onx.common.presentation.client.ui.JCTextOnlyNavWidget;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.container.presentation.client.SearchContextChangedEvent;
import de.braretix.onx.searchnew.presentation.client.SearchSuggestBox;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterId;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterModel;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SearchWidgetViewImpl extends Composite implements SearchWidgetView {

    @UiTemplate("templates/SearchWidget.ui.xml")
    interface SearchWidgetDataUIBinder extends UiBinder<UIHtmlPanel, SearchWidgetViewImpl> {
    }

    /**
     * Created once through GWT.create and shared by every instance of the view.
     */
    private static final SearchWidgetDataUIBinder UI_BINDER = GWT.create(SearchWidgetDataUIBinder.class);

    /**
     * Ties its event listener to attachment: onLoad registers it and onUnload removes it, so each
     * attach adds exactly one live listener.
     */
    @ParametersAreNonnullByDefault
    private static final class SearchSuggestBoxExtension extends SearchSuggestBox {

        private final EventManager.EventManagerHelper _eventManagerHelper;

        public SearchSuggestBoxExtension(final ClientFactory clientFactory) {
            super(clientFactory, "navbar-suggest-box", "horizontal_navigation");
            _eventManagerHelper = new EventManager.EventManagerHelper(clientFactory.eventManager());
        }

        @Override
        protected void onUnload() {
            super.onUnload();
            // Without this removal, every detach and reattach would leave one more listener
            // clearing the text.
            _eventManagerHelper.onUnloadRemoveHandlersFromManager();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            _eventManagerHelper.registerListener(SearchContextChangedEvent.class, new EventListener<SearchContextChangedEvent>() {
                @Override
                public void handleEvent(final SearchContextChangedEvent event) {
                    // Empties the query so text typed under the previous search context is not
                    // carried into the new one.
                    SearchSuggestBoxExtension.this.setText("");
                }
            });
        }
    }

    @UiField
    FlowPanel _searchContainer;

    @UiField
    SearchSuggestBox _searchBox;

    @UiField
    JCButton _searchIcon;

    @UiField
    JucoDropdownButton _filterMenuAnchor;

    /**
     * createLink's click handler hides this panel once a filter has been chosen.
     */
    private final JCPopupPanel _filterOptionsMenuPanel = new JCPopupPanel(true);

    private final Presenter _presenter;

    private final ClientFactory _clientFactory;

    private final UIHtmlPanel _container;

    public SearchWidgetViewImpl(final ClientFactory clientFactory, final Presenter presenter,
            @Nullable final SearchTextBoxFilterModel filter) {
        super();
        this._clientFactory = clientFactory;
        this._presenter = presenter;
        // Binding fills the @UiField fields and calls getSearchSuggestBox, which reads
        // _clientFactory, so the assignments above must come first; update() must follow, since it
        // uses _searchBox and _filterMenuAnchor.
        _container = UI_BINDER.createAndBindUi(this);
        this.initWidget(_container);
        update(filter);
        // Runs after update(), so when the presenter reports multiple filters the dropdown is
        // shown even where updateFilterList hid it, for example for a null filter.
        if (_presenter.hasMultipleFilters()) {
            _searchBox.addStyleName("searchBox-filter");
            _filterMenuAnchor.setVisible(true);
        }

        // The search string the box passes is ignored; the box and the icon click both end in the
        // same presenter call.
        _searchBox.setCompleteSearchHandler(searchString -> _presenter.onCompleteSearch());
        _searchBox.setSuggestionSelectedHandler(_presenter::onSuggestionSelected);
        _searchBox.getValueBox().addKeyDownHandler(_presenter::onKeyDown);
        _searchIcon.addClickHandler(event -> _presenter.onCompleteSearch());

        // Marks the container with the ARIA search landmark role for assistive technology.
        Roles.getSearchRole().set(_searchContainer.getElement());
    }

    @Override
    public void update(final SearchTextBoxFilterModel filter) {
        updateSearchBox(filter);
        updateFilterList(filter);
    }

    private void updateSearchBox(@Nullable final SearchTextBoxFilterModel currentFilter) {
        _searchBox.setSearchContextModel(_presenter.getCurrentSearchContextModel());
        _searchBox.setFilterType(_presenter.getCurrentFilterType());

        final String placeholder;
        // With no filter, both the message lookup and the prefill text receive null instead of
        // dereferencing the filter.
        if (currentFilter == null) {
            placeholder = I18nMediator
                    .getSearchFilterMessagesByFilterId(null)
                    .filterSearchTextBoxPrefillText(null);
        }
        else {
            placeholder = I18nMediator
                    .getSearchFilterMessagesByFilterId(currentFilter.getId())
                    .filterSearchTextBoxPrefillText(currentFilter.getId().getId());
        }

        _searchBox.setPlaceholder(placeholder);
    }

    private void updateFilterList(@Nullable final SearchTextBoxFilterModel currentFilter) {
        // Clearing the links and the label first keeps repeated updates from piling up stale
        // entries.
        _filterMenuAnchor.clear();
        _filterMenuAnchor.setText(null);

        // Becomes true only when at least one filter other than the current one exists. Example:
        // available {A, B, C} with current B gives label B and links A and C, shown; available {B}
        // alone gives the label only, hidden.
        boolean showFilterList = false;
        if (currentFilter != null) {
            final SearchTextBoxFilterId currentFilterId = currentFilter.getId();
            for (final SearchTextBoxFilterModel filter : _presenter.getAvailableFilters().values()) {
                final String i18nName = I18nMediator
                        .getSearchFilterMessagesByFilterId(filter.getId())
                        .filterName(filter.getId().getId());
                if (currentFilterId.equals(filter.getId())) {
                    _filterMenuAnchor.setText(i18nName);
                }
                else {
                    _filterMenuAnchor.add(createLink(filter, i18nName));
                    showFilterList = true;
                }
            }
        }
        _filterMenuAnchor.setVisible(showFilterList);
    }

    /**
     * Creates search filter element for dropdown box.
     */
    @Nonnull
    private Widget createLink(final SearchTextBoxFilterModel filter, final String i18nName) {
        final JCTextOnlyNavWidget link = new JCTextOnlyNavWidget();
        // The lambda captures this filter, so each link reports its own model to the presenter
        // before closing the popup panel.
        link.addClickHandler(event -> {
            _presenter.onSelectFilter(filter);
            _filterOptionsMenuPanel.hide();
        });
        link.setText(i18nName);
        return link;
    }

    /**
     * UiBinder calls this for each SearchSuggestBox field in the template, so _searchBox is a
     * SearchSuggestBoxExtension built with _clientFactory.
     */
    @Nonnull
    @UiFactory
    public SearchSuggestBox getSearchSuggestBox() {
        return new SearchSuggestBoxExtension(_clientFactory);
    }

    @Override
    public SearchSuggestBox getSuggestBox() {
        return _searchBox;
    }

    @Override
    public void add(final Widget w) {
        _container.add(w);
    }

    public void clear() {
        _container.clear();
    }

    public Iterator<Widget> iterator() {
        return _container.iterator();
    }

    @Override
    public boolean remove(final Widget w) {
        return _container.remove(w);
    }
}
