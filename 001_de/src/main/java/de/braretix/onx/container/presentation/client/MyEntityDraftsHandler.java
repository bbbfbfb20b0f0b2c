/*
 * History item handler for the MY_DRAFTS token. When navigated to, it passes a new
 * MyEntityDraftsPage to the widget callback and sets the page title from the entity constants. It
 * takes no token parameters, and token() builds the matching token through the shared history
 * manager. The page is assigned to the SOCIAL core app.
 */
package de.braretix.onx.container.presentation.client;

import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.container.presentation.client.ui.MyEntityDraftsPage;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public final class MyEntityDraftsHandler extends AbstractHistoryItemHandler {

    /**
     * The single shared instance; the private constructor prevents any others.
     */
    public static final MyEntityDraftsHandler INSTANCE = new MyEntityDraftsHandler();

    private MyEntityDraftsHandler() {
    }

    @Override
    public void createWidget(
        final ClientFactory clientFactory,
        final HistoryTokenState content,
        final HistoryItemHandler.WidgetCreatedCallback callback,
        final PageTitleCallback pageTitleCallback)
    {
        callback.onWidgetCreated(new MyEntityDraftsPage(clientFactory));
        // Passes null as the entity type, so the drafts title comes from whatever constants that
        // lookup returns when no type is given.
        pageTitleCallback.setPageTitle(I18nMediator.getEntityConstantsByEntityType(null).myDrafts());
    }

    @CheckForNull
    @Override
    public Object[] getDefaultParams() {
        // No default parameters and an empty parameter-type string, to match a token that carries
        // no parameters.
        return null;
    }

    @Nonnull
    @Override
    public String getParamTypes() {
        return "";
    }

    @Nonnull
    public static String token() {
        return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.MY_DRAFTS);
    }

    @Override
    public void getApp(final HistoryToken historyToken, final List<?> parsedTokenParams, final Consumer<CoreApp> callback) {
        callback.accept(CoreApp.SOCIAL);
    }
}
