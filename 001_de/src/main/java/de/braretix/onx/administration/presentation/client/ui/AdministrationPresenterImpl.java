/*
 * Drives the administration tabs. The constructor gets the view from the client factory with
 * itself as presenter, adds the tabs the logged-in user is permitted to see, and sets the page
 * title. selectTab handles tab changes that come from the URL, while onTabSelected handles clicks
 * in the view and records them as browser history entries. Both paths share _selectedTab, so a
 * single change is not pushed to history twice.
 */
package de.braretix.onx.administration.presentation.client.ui;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.presentation.client.ui.design.DefaultThemeEditorPresenter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class AdministrationPresenterImpl implements AdministrationView.AdministrationPresenter {

    private final AdministrationView _administrationView;
    private final ClientFactory _clientFactory;
    private AdministrationView.AdministrationTab _selectedTab;

    public AdministrationPresenterImpl(ClientFactory clientFactory, PageTitleCallback titleCallback) {
        _clientFactory = clientFactory;

        _administrationView = clientFactory.administrationClientFactory().getAdministrationView(this);
        _administrationView.addTabPanelStyleName("entity-settings-tab-panel");

        initTabs(clientFactory);

        titleCallback.setPageTitle(I18nMediator.ADMINISTRATION.administration());
    }

    private void initTabs(ClientFactory clientFactory) {
        // Design is the only tab, so without this permission the view stays empty and no tab can
        // be selected.
        if (LoginManagerImpl.getInstance().may(StaticAction.ADMIN_MODIFY_DEFAULT_DESIGN)) {
            final SimplePanel modifyDefaultDesignPanel = new SimplePanel();
            modifyDefaultDesignPanel.addStyleName("admin-default-design-panel");
            DefaultThemeEditorPresenter themeEditorPresenter = new DefaultThemeEditorPresenter(clientFactory);
            themeEditorPresenter.show(modifyDefaultDesignPanel);
            _administrationView.addTab(AdministrationView.AdministrationTab.DESIGN, modifyDefaultDesignPanel, I18nMediator.ADMINISTRATION.administrateDefaultDesign());
        }
    }

    @Override
    public Widget getViewWidget() {
        return _administrationView.asWidget();
    }

    @Override
    public void selectTab(AdministrationView.AdministrationTab tab) {
        // Assigned before the view selects the tab because the view's selection event calls
        // onTabSelected, which then sees an equal tab and skips the history entry.
        _selectedTab = tab;
        _administrationView.selectTab(tab);
    }

    @Override
    public void onTabSelected(AdministrationView.AdministrationTab selectedTab) {
        if (_selectedTab != selectedTab) {
            _selectedTab = selectedTab;
            // Passing false records the URL without firing a history change event, so the handler
            // does not rebuild a page that already shows this tab.
            History.newItem(AdministrationHandler.createAdminstrationToken(_clientFactory.historyManager(), _selectedTab), false);
        }
    }
}
