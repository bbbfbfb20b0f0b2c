/*
 * Resolves the generic home token into a concrete landing page instead of rendering a widget of
 * its own, so createWidget never calls the widget callback. It uses History.replaceItem, so the
 * home token does not stay in the browser history. If the start configuration names a domain
 * entity, that entity's overview becomes the target. Otherwise, login state and host properties
 * are requested together. A private callback object waits for both answers before choosing between
 * the host's social app start token and the personal start page.
 */
package com.ellebex.toro.account.presentation.ui;

import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.client.mediator.Callback;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.gwt.user.client.History;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.presentation.client.LoginManager;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.GwtStartConfiguration;
import de.braretix.onx.common.presentation.shared.config.OptionalEntityIdStartConfigurationField;
import de.braretix.onx.common.shared.model.HostPropertiesBean;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityId;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

public final class StartPageHandler extends AbstractHistoryItemHandler
{
    public static final StartPageHandler INSTANCE = new StartPageHandler();
    
    private StartPageHandler()
    {
    }
    
    /**
     * Receives two asynchronous answers, login status and host properties, which may arrive in
     * either order. Each answer stores its result and calls action. The redirect runs only once
     * both fields have been set.
     */
    private static final class LoginAndHostpropertiesCallback implements LoginManager.LoginCallback, Callback
    {
        /**
         * Null means the host properties have not been received yet.
         */
        private HostPropertiesBean _hostProperties = null;
        /**
         * A boxed Boolean, so that null can mean no login answer has arrived yet.
         */
        private Boolean _loggedIn = null;
        
        @Override
        public void call()
        {
            // The bean is read from the mediator once loading completes, rather than being passed
            // into the callback.
            _hostProperties = HostPropertiesMediator.getHostPropertiesBean();
            action();
        }
        
        private void action()
        {
            if (_hostProperties == null || _loggedIn == null)
            {
                return;
            }
            
            // Only the arrival of a login answer matters here; whether it was true or false does
            // not change the target.
            final String token = getLoggedInToken();
            // A blank token falls back to the personal start page. For example, if
            // getSocialAppStartToken returns "", firstNonNull keeps "" because it is not null,
            // isBlank is true, and PersonalStartPageHandler.token() is used. replaceItem rewrites
            // the current history entry instead of adding a new one.
            History.replaceItem(StringUtil.isBlank(token) ? PersonalStartPageHandler.token() : token);
        }
        
        @Nonnull
        private String getLoggedInToken()
        {
            // firstNonNull only replaces null; blank values are handled by the caller in action.
            return MoreObjects.firstNonNull(_hostProperties.getSocialAppStartToken(), PersonalStartPageHandler.token());
        }
        
        @Override
        public void isLoggedIn(final PersonId personId)
        {
            _loggedIn = Boolean.TRUE;
            action();
        }
        
        @Override
        public void isNotLoggedIn()
        {
            _loggedIn = Boolean.FALSE;
            action();
        }
    }
    
    @Override
    public void createWidget(final ClientFactory clientFactory, final HistoryTokenState tokenState, final HistoryItemHandler.WidgetCreatedCallback callback, final PageTitleCallback titleCallback)
    {
        final Optional<EntityId> domainEntityId = GwtStartConfiguration.get(OptionalEntityIdStartConfigurationField.DOMAIN_ENTITY_ID);
        if (domainEntityId.isPresent())
        {
            // A configured domain entity takes precedence, and neither login nor host properties
            // are consulted in that case.
            History.replaceItem(EntityOverviewHandler.token(domainEntityId.get()));
        }
        else
        {
            // One object serves as both the login callback and the host-properties callback, so
            // both answers land in the same fields.
            final LoginAndHostpropertiesCallback cb = new LoginAndHostpropertiesCallback();
            LoginManagerImpl.getInstance().isLoggedIn(cb);
            HostPropertiesMediator.INSTANCE.loadHostPropertyBean(cb);
        }
    }
    
    @Override
    public Object[] getDefaultParams()
    {
        // No default params and an empty type list: the home token carries no parameters.
        return null;
    }
    
    @Override
    public String getParamTypes()
    {
        return "";
    }
    
    @Nonnull
    public static String token()
    {
        return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.HOME);
    }
    
    @Override
    public void getApp(final HistoryToken historyToken, final List<?> params, final Consumer<CoreApp> result)
    {
        result.accept(CoreApp.SOCIAL);
    }
    
}
