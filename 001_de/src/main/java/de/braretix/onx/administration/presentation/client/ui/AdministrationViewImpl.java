/*
 * Tabbed administration view built on a GWT TabPanel, keeping a two-way map between each tab
 * constant and its panel index. Adding a tab fills the map; the panel's selection handler turns an
 * index back into a tab for the presenter, and selectTab goes the other way.
 */
package de.braretix.onx.administration.presentation.client.ui;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TabPanel;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class AdministrationViewImpl extends Composite implements AdministrationView {

    private final TabPanel _tabPanel = new TabPanel();
    /**
     * Indexes follow insertion order, so the first tab added gets 0 and the second 1; each index
     * maps to one tab.
     */
    private final BiMap<AdministrationTab, Integer> _tabIndexMap = HashBiMap.create();

    public AdministrationViewImpl(AdministrationPresenter presenter) {
        _tabPanel.addStyleName("administration");
        _tabPanel.getTabBar().setWidth("auto");
        initWidget(_tabPanel);

        _tabPanel.addSelectionHandler(event -> {
            // An index missing from the map yields null and is ignored.
            final AdministrationTab selectedTab = _tabIndexMap.inverse().get(event.getSelectedItem());
            if (selectedTab != null) {
                presenter.onTabSelected(selectedTab);
            }
        });
    }

    @Override
    public void addTab(AdministrationTab tab, Widget widget, String name) {
        if (_tabIndexMap.containsKey(tab)) {
            throw new IllegalArgumentException("Tab " + tab + " already added!");
        }
        Widget tabLabel = new Label(name);
        tabLabel.addStyleName("app-hover-color");
        tabLabel.addStyleName("app-border-color");
        _tabPanel.add(widget, tabLabel);
        // The widget was just appended, so its index is the count minus one, for example 0 for the
        // first tab.
        _tabIndexMap.put(tab, _tabPanel.getWidgetCount() - 1);
        if (_tabPanel.getTabBar().getSelectedTab() < 0) {
            // Selects the first tab without firing events, so onTabSelected is not called and no
            // history entry is pushed for the initial tab.
            _tabPanel.selectTab(0, false);
        }
    }

    @Override
    public void selectTab(AdministrationTab tab) {
        final Integer index = _tabIndexMap.get(tab);
        // An unknown tab throws, but a known tab whose index is at or beyond the tab count is
        // silently ignored.
        if (index != null) {
            if (_tabPanel.getTabBar().getTabCount() > index) {
                _tabPanel.selectTab(index.intValue());
            }
        }
        else {
            throw new IllegalArgumentException("Tab " + tab + " does not exists!");
        }
    }

    @Override
    public void addTabPanelStyleName(String styleName) {
        _tabPanel.addStyleName(styleName);
    }
}
