/*
 * A GWT dropdown view for a multi-select filter. A header toggles a menu that holds a type-ahead
 * search box and a keyboard-navigable SelectionList of checkboxes, and a separate panel lists the
 * current selections, each with a remove icon. Most user input goes straight to the Presenter,
 * which then rebuilds the view through clearDropdown, the dropdownAdd* methods and
 * setSelectedFilter. A PopupCloseHelper reports clicks outside the header and menu, and Escape
 * inside the menu does the same; both lead to onDropdownCloseClick. Down and Enter in the search
 * box drive the list selection, and moving up past the first entry hands focus back to the search
 * box.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.github.gwtbootstrap.client.ui.CheckBox;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableCollection;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.CommonClientFactory;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.common.presentation.client.ui.PopupCloseHelper;
import de.braretix.onx.common.presentation.client.ui.SelectionList;
import de.braretix.onx.common.presentation.client.ui.TextBoxWithIcons;
import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.searchnew.presentation.client.MultiSelectionFilterLink;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MultipleSelectionFilterViewImpl<T> extends Composite implements MultipleSelectionFilterView<T> {

    /**
     * GWT.create resolves the binder by deferred binding. Being static, one generated binder
     * serves every instance.
     */
    private static final MultipleSelectionFilterViewImplUIBinder UI_BINDER =
            GWT.create(MultipleSelectionFilterViewImplUIBinder.class);

    @UiField
    AnchorPanel _filterHeader;

    @UiField
    InlineLabel _filterHeaderText;

    @UiField
    FlowPanel _dropdownMenu;

    @UiField
    SelectionList _filterLinks;

    @UiField
    FlowPanel _selectedFilter;

    @UiField
    TextBoxWithIcons _searchBox;

    /**
     * Receives every selection, search and open/close action. The view keeps no filter state of
     * its own beyond the widgets.
     */
    private final Presenter<T> _presenter;

    @CheckForNull
    private Anchor _filterHeaderAnchor;

    private final PopupCloseHelper _popupCloseHelper;

    /**
     * Stays null until dropdownAddClearLink runs, which is why setClearFilterLinksVisible checks
     * it.
     */
    private FlowPanel _clearLink;

    public MultipleSelectionFilterViewImpl(final Presenter<T> presenter, final CommonClientFactory commonClientFactory) {

        _presenter = presenter;

        _popupCloseHelper = commonClientFactory.newPopupCloseHelper();
        _popupCloseHelper.setHistoryMode(PopupCloseHelper.HistoyMode.IGNORE_HISTORY_CHANGE);

        // This must run before any @UiField access below, because binding is what fills those
        // fields.
        initWidget(UI_BINDER.createAndBindUi(this));

        // The handler sits on the whole menu, so Escape pressed on any focused element inside it
        // bubbles up and closes the dropdown.
        _dropdownMenu.addDomHandler(new ClosePopupKeyDownHandler(), KeyDownEvent.getType());

        // Without these exclusions, a click on the header meant to toggle the menu, or any click
        // inside the menu, would also count as an outside click and close it.
        _popupCloseHelper.ignoreElement(_filterHeader.getElement());
        _popupCloseHelper.ignoreElement(_dropdownMenu.getElement());

        _searchBox.setPlaceholder(I18nMediator.SEARCH.facetTypeaheadPlaceholder());
        // The right icon acts as the clear button, and setClearSearchBoxVisible shows or hides it.
        _searchBox.addRightIconClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                _presenter.onClearSearchText();
            }
        });
        _searchBox.addKeyDownHandler(new SelectFilterLinkKeyDownHandler());

        // This pairs with the Down-key handler on the search box: Down enters the list, and moving
        // up beyond the first entry returns focus to the box.
        _filterLinks.setMoveUpOutOfRangeFocusable(_searchBox);
    }

    @Override
    protected void onLoad() {
        // The close handler is installed and registered on every attach, and onUnload unregisters
        // it, so no document-level listener outlives the widget. setDropdownOpen also registers
        // and unregisters it.
        _popupCloseHelper.setHandler(new PopupCloseHelper.ClosePopupClickHandler() {
            @Override
            public void onClick() {
                _presenter.onDropdownCloseClick();
            }
        });
        _popupCloseHelper.registerHandler();
    }

    @Override
    protected void onUnload() {
        _popupCloseHelper.unregisterHandler();
    }

    @Override
    public void setFilterHeader(final String filterHeader) {
        _filterHeaderText.setText(filterHeader + " ");
    }
    /**
     * The remove icon reports the deselection and also detaches its own entry at once, so the
     * panel updates without waiting for setSelectedFilter. The handler captures facetLink and
     * selectedFilterPanel, which must therefore stay effectively final.
     */
    private void addSelectedFilter(final MultiSelectionFilterLink<T> facetLink) {

        FlowPanel selectedFilterPanel = new FlowPanel();
        selectedFilterPanel.add(new InlineLabel(facetLink.getLabel()));
        
        final JCIconOnlyAnchor removeIcon = new JCIconOnlyAnchor(IconType.REMOVE, new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {

                _presenter.onDeselected(facetLink.getSelection());
                selectedFilterPanel.removeFromParent();
            }
        });
        removeIcon.addStyleName("remove-filter-icon");
        selectedFilterPanel.add(removeIcon);

        _selectedFilter.add(selectedFilterPanel);
    }

    @Override
    public void clearDropdown() {
        _filterLinks.clear();
    }

    @Override
    public void dropdownAddFilterLinks(final ImmutableCollection<MultiSelectionFilterLink<T>> links, final boolean highlight) {

        // Adds one checkbox per link in the collection's iteration order. An empty collection adds
        // nothing.
        for (final MultiSelectionFilterLink<T> facetlink : links) {
            addCheckbox(facetlink, highlight);
        }
    }

    @Override
    public void dropdownAddClearLink() {

        // The clear link is registered as a Selectable, so a mouse click and Enter on the keyboard
        // both end in onClearFilterLinks.
        _clearLink = new FlowPanel("li");
        final Anchor clearAnchor = new Anchor(I18nMediator.SEARCH.removeSelectedFilters());
        _clearLink.add(clearAnchor);
        clearAnchor.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                _presenter.onClearFilterLinks();
            }
        });
        _filterLinks.addSelectable(new SelectionList.Selectable() {
            @Override
            public Widget asWidget() {
                return _clearLink;
            }

            @Override
            public void onDoItemAction() {
                _presenter.onClearFilterLinks();
            }
        });
    }

    @Override
    public void dropdownAddSeparator() {

        final FlowPanel hLine = new FlowPanel("li");
        hLine.addStyleName("separator");
        // Added with add rather than addSelectable, unlike the checkboxes and the clear link.
        _filterLinks.add(hLine);
    }

    @Override
    public void dropdownAddNoHits() {

        final FlowPanel p = new FlowPanel("li");
        p.add(new Label(I18nMediator.SEARCH.noFacetTypeaheadHits()));
        _filterLinks.add(p);
    }

    @Override
    public void setSelectedFilter(final ImmutableCollection<MultiSelectionFilterLink<T>> filterLinks) {

        // The panel is rebuilt from scratch. An empty collection leaves it empty, whereas
        // setNoFilterSelected shows the "all" label instead.
        _selectedFilter.clear();
        for (final MultiSelectionFilterLink<T> facetlink : filterLinks) {
            addSelectedFilter(facetlink);
        }
    }

    @Override
    public void setNoFilterSelected() {

        _selectedFilter.clear();
        final FlowPanel selectedFilterPanel = new FlowPanel();
        selectedFilterPanel.add(new InlineLabel(I18nMediator.BASIC_CONSTANTS.all()));
        _selectedFilter.add(selectedFilterPanel);
    }

    @Override
    public void setFilterEnabled(final boolean enabled) {
        // setStyleName(name, add) adds "disabled" when enabled is false and removes it otherwise.
        // Only the CSS class changes here.
        setStyleName("disabled", !enabled);
    }

    private void toggleLinkSelection(final MultiSelectionFilterLink<T> link, final boolean selected) {
        if (selected) {
            _presenter.onSelected(link.getSelection());
        } else {
            _presenter.onDeselected(link.getSelection());
        }
    }

    /**
     * Adds a checkbox which acts as link to the dropdown.
     * 
     * @param link The corresponding link
     * @param highlight True if result of a facet search should be highlighted
     */
    private void addCheckbox(final MultiSelectionFilterLink<T> link, boolean highlight) {

        final FlowPanel li = new FlowPanel("li");

        final NavCheckbox checkbox = new NavCheckbox();
        checkbox.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // Stopping propagation keeps the click from reaching enclosing handlers. By the
                // time the click handler runs, the browser has already toggled the box, so
                // getValue returns the new state.
                event.stopPropagation();
                toggleLinkSelection(link, checkbox.getValue());
            }
        });

        if (highlight) {
            // In highlight mode the label is escaped through HTMLUtil and set as HTML. Otherwise
            // setText is used, and the label is never parsed as markup.
            checkbox.setHTML(HTMLUtil.highlightedHtmlEscape(link.getLabel() + " "));
        } else {
            checkbox.setText(link.getLabel() + " ");
        }

        // Passing false suppresses a ValueChangeEvent, so restoring the initial state does not
        // count as a user action.
        checkbox.setValue(link.isSelected(), false);

        // A null count means no count label is created. The count is set only after the label
        // text, so the appended span follows the text.
        final Long count = link.getFacetCount();
        if (count != null) {
            checkbox.setCount(count.longValue());
        }
        li.add(checkbox);

        // The keyboard path mirrors the click handler. For example, Enter on an unchecked box sets
        // it to true and calls onSelected, and Enter again unchecks it and calls onDeselected.
        _filterLinks.addSelectable(new SelectionList.Selectable() {

            @Override
            public Widget asWidget() {
                return li;
            }

            @Override
            public void onDoItemAction() {
                final boolean wasSelected = checkbox.getValue();
                final boolean selected = !wasSelected;
                checkbox.setValue(selected);
                toggleLinkSelection(link, selected);
            }
        });
    }

    /**
     * A checkbox whose text has inline label displayed with counts for navigation.
     */
    public static class NavCheckbox extends CheckBox {
        /**
         * Created lazily on the first setCount call, so checkboxes without a count carry no extra
         * span.
         */
        private InlineLabel _countLabel;

        public NavCheckbox() {
            super();
        }

        /**
         * Set count of this checkbox. The count is added as inline label (span) after the text.
         * 
         * @param count Count to display
         */
        public final void setCount(final long count) {
            // The span is appended to the label only once; later calls just replace its text.
            if (_countLabel == null) {
                _countLabel = new InlineLabel();
                _countLabel.addStyleName("nav-count");
                asLabel().appendChild(_countLabel.asWidget().getElement());
            }
            _countLabel.setText(String.valueOf(count));
        }
    }

    /**
     * The path is resolved relative to this class's package.
     */
    @UiTemplate("templates/MultipleSelectionFilterViewImpl.ui.xml")
    interface MultipleSelectionFilterViewImplUIBinder extends UiBinder<HTMLPanel, MultipleSelectionFilterViewImpl<?>> {
    }

    @Override
    public void showByToggler(final boolean show) {
        setStyleName("search-filter-hidden", !show);
    }

    @UiHandler("_filterHeader")
    void onFilterHeaderClick(final ClickEvent clickEvent) {
        _presenter.onFilterHeaderClick();
    }

    /**
     * This fires on every key release, including Down and Enter, which the key-down handler has
     * already consumed.
     */
    @UiHandler("_searchBox")
    void onSearchBoxKeyUp(final KeyUpEvent event) {
        _presenter.onSearchTextChanged();
    }

    @Override
    public void setDropdownOpen(final boolean open) {
        // The "open" class is what shows the menu. Registering the close helper only while open
        // limits outside-click handling to that state, although onLoad registers it too.
        setStyleName("open", open);

        if (open) {
            _popupCloseHelper.registerHandler();
        } else {
            _popupCloseHelper.unregisterHandler();
        }
    }

    @Override
    public void setSearchBoxVisible(boolean visible) {
        _searchBox.setVisible(visible);
    }

    @Override
    public void setClearSearchBoxVisible(boolean visible) {
        _searchBox.setRightIconVisible(visible);
    }

    @Override
    public void setClearFilterLinksVisible(final boolean b) {
        if (_clearLink != null) {
            _clearLink.setVisible(b);
        }
    }

    @Override
    public String getSearchText() {
        return _searchBox.getText();
    }

    @Override
    public void setSearchText(String text) {
        _searchBox.setText(text);
    }

    @Override
    public void setFocusOnSearchBox() {
        _searchBox.setFocus(true);
    }

    @Override
    public void setFocusOnFilterList() {
        _filterLinks.focus();
    }

    /**
     * Down and Enter are consumed with both stopPropagation and preventDefault, so the text box
     * does not act on them itself. All other keys reach the text box normally.
     */
    @ParametersAreNonnullByDefault
    private class SelectFilterLinkKeyDownHandler implements KeyDownHandler {
        @Override
        public void onKeyDown(KeyDownEvent event) {
            switch (event.getNativeKeyCode()) {
            case KeyCodes.KEY_DOWN:
                _filterLinks.moveSelectionDown();
                eatEvent(event);
                break;

            case KeyCodes.KEY_ENTER:
                _filterLinks.doActionOnCurrentSelection();
                eatEvent(event);
                break;
            }
        }

        private void eatEvent(KeyDownEvent event) {
            event.stopPropagation();
            event.preventDefault();
        }
    }

    /**
     * Only Escape is handled, and its default action is left in place.
     */
    private class ClosePopupKeyDownHandler implements KeyDownHandler {
        @Override
        public void onKeyDown(KeyDownEvent event) {
            switch (event.getNativeKeyCode()) {
                case KeyCodes.KEY_ESCAPE:
                    _presenter.onDropdownCloseClick();
                    break;
            }
        }
    }
}
