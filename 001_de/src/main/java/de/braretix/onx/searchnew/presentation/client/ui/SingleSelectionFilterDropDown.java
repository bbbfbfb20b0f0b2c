/*
 * A dropdown that shows the currently selected filter in its own panel on the dropdown, while
 * option widgets added through add go into its menu.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.gwt.user.client.ui.JucoDropdown;

import javax.annotation.Nullable;

public class SingleSelectionFilterDropDown
        extends JucoDropdown {

    private final SimplePanel _selectedFilterPanel;

    public SingleSelectionFilterDropDown() {
        addStyleName("search-filter-dropdown");
        _selectedFilterPanel = new SimplePanel();
        _selectedFilterPanel.addStyleName("selected-filter");
        addWidget(_selectedFilterPanel);
    }

    public void setSelectedFilter(@Nullable final IsWidget selectedFilter) {
        _selectedFilterPanel.setWidget(selectedFilter);
    }

    @Override
    public void clear() {
        // Empties the inherited content and the selected-filter panel.
        super.clear();
        _selectedFilterPanel.clear();
    }

    /**
     * Children go into the menu and not beside the selected-filter panel.
     */
    public void add(final IsWidget child) {
        getMenuWiget().add(child);
    }
}
