/*
 * Builds the administration page for a history token. createWidget reads a tab name from the
 * token's first parameter, assembles a page with a breadcrumb header and the presenter's tabbed
 * content, then selects the requested tab before handing the page to the callback.
 * createAdminstrationToken builds the matching token from a tab, so names round-trip through
 * name() and Enums.getIfPresent. One shared INSTANCE exists, behind a private constructor.
 */
package de.braretix.onx.administration.presentation.client.ui;

import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryManager;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.google.common.base.Enums;
import com.google.common.base.Optional;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JustPageExpanded;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderView;
import de.braretix.onx.common.shared.util.HistoryToken;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdministrationHandler extends AbstractHistoryItemHandler {

    public static final AdministrationHandler INSTANCE = new AdministrationHandler();

    private AdministrationHandler() {
    }

    @Override
    public void createWidget(ClientFactory clientFactory, HistoryTokenState state,
            HistoryItemHandler.WidgetCreatedCallback callback, PageTitleCallback titleCallback) {
        try {
            // An unknown or misspelled name gives an absent Optional instead of an exception,
            // leaving the view's first tab selected.
            Optional<AdministrationView.AdministrationTab> selectedTab = Enums
                    .getIfPresent(AdministrationView.AdministrationTab.class, state.getTokenIdAndParams().stringParam(0));
            JustPageExpanded page = clientFactory.commonClientFactory().justPageExpanded();

            final SmallHeaderView headerView = clientFactory.commonClientFactory().smallHeaderView();
            headerView.setBreadcrumb(I18nMediator.ADMINISTRATION.administration());
            page.setHeader(headerView);

            AdministrationView.AdministrationPresenter administrationPresenter = new AdministrationPresenterImpl(clientFactory, titleCallback);

            page.setContent(administrationPresenter.getViewWidget());

            // If the user lacks the permission for the requested tab, the presenter adds no such
            // tab, and the view's selectTab throws IllegalArgumentException, which the catch below
            // reports through onCreationFailed.
            if (selectedTab.isPresent()) {
                administrationPresenter.selectTab(selectedTab.get());
            }
            callback.onWidgetCreated(page);
        } catch (RuntimeException e) {
            callback.onCreationFailed(e);
        }
    }

    @Override
    public Object[] getDefaultParams() {
        // Opens the design tab when the token carries no parameters.
        return new Object[] { AdministrationView.AdministrationTab.DESIGN };
    }

    @Override
    public String getParamTypes() {
        // Type code for the token parameters; createWidget reads the tab name as the string
        // parameter at index 0.
        return "S";
    }

    @Nonnull
    public static String createAdminstrationToken(HistoryManager historyManager,
            AdministrationView.AdministrationTab tab) {
        return historyManager.createHistoryItem(HistoryToken.MODIFY_DEFAULT_ENTITY_DESIGN,
                tab.name());
    }

    @Override
    public void getApp(HistoryToken token, List<?> params, Consumer<CoreApp> callback) {
        // Every administration token is assigned to the SOCIAL app, whatever the token or params.
        callback.accept(CoreApp.SOCIAL);
    }

}
