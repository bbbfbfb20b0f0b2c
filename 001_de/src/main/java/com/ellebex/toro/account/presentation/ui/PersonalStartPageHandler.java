/*
 * Serves the personal start page. When a widget is requested, it first checks the login state. If
 * the user is logged in, it builds a StartWidget, passing the token's first parameter as an
 * optional filter id. If not, it only shows a logged-out toast. A single shared instance is
 * exposed, and token() builds the START history item that links to this page. Every request is
 * assigned to the social core app.
 */
package com.ellebex.toro.account.presentation.ui;

import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.presentation.client.LoginManager;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.HistoryToken;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

public final class PersonalStartPageHandler extends AbstractHistoryItemHandler
{
    public static final PersonalStartPageHandler INSTANCE = new PersonalStartPageHandler();
    
    private PersonalStartPageHandler()
    {
    }
    
    
    @Override
    public void createWidget(final ClientFactory clientFactory, final HistoryTokenState historyTokenState, final HistoryItemHandler.WidgetCreatedCallback callback, final PageTitleCallback titleCallback)
    {
        // The widget callback is invoked only on the logged-in path, so a logged-out user gets a
        // toast and no page widget.
        LoginManagerImpl.getInstance().isLoggedIn(new LoginManager.LoginCallback()
        {
            @Override
            public void isNotLoggedIn()
            {
                openLoggedOutToast();
            }
            
            @Override
            public void isLoggedIn(final PersonId personId)
            {
                // Parameter 0 is the single string parameter declared by getParamTypes. With the
                // default params it is null, which StartWidget treats as no filter.
                final String filterId = historyTokenState.getTokenIdAndParams().getString(0);
                callback.onWidgetCreated(new StartWidget(clientFactory, titleCallback, filterId));
            }
        
        });
    }
    
    /**
     * JSNI code that calls a toast function on the jQuery object of the host window, with the text
     * taken from an i18n message object also kept on the window.
     */
    private native static void openLoggedOutToast()/*-{
        $wnd.$.toast({
            text:  [[$wnd.i18nMessages.widgetAuthorizationMessages().youAreLoggedOut()]],
            loader: false,
        });
    }-*/;
    
    @Nonnull
    public static String token()
    {
        return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.START);
    }
    
    @Override
    public Object[] getDefaultParams()
    {
        // The one null default matches the single declared parameter, so a start token without
        // parameters yields a null filter id.
        return new Object[] {null};
    }
    
    @Override
    public String getParamTypes()
    {
        // One parameter type code, matching the single default parameter read back with
        // getString(0).
        return "S";
    }
    
    @Override
    public void getApp(final HistoryToken historyToken, final List<?> params, final Consumer<CoreApp> result)
    {
        result.accept(CoreApp.SOCIAL);
    }
}
