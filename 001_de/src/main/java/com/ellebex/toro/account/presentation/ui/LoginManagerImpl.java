/*
 * Holds the client's session state in a singleton: the current user teaser, the permitted actions,
 * the user settings and per-type dialog deactivation flags. It reaches LoginController through a
 * GWT RPC proxy bound to the controller URL. checkForSession fills the state from the server,
 * fires profile and login events and drains the queued logged-in callbacks. isLoggedIn answers
 * from the cached user or from a lighter server check. logout fires the logout event, then calls
 * the server and redirects home; flushSession clears the state locally.
 */
package com.ellebex.toro.account.presentation.ui;

import com.ellebex.toro.account.presentation.client.LoginController;
import com.ellebex.toro.account.presentation.client.LoginControllerAsync;
import com.ellebex.toro.account.presentation.client.ProfileStatusEvent;
import com.ellebex.toro.account.shared.model.LoginInfoBean;
import com.ellebex.toro.client.Toro;
import com.ellebex.toro.client.model.DeactivatableDialogBoxType;
import com.ellebex.toro.client.ui.layout.ChangeLanguagePopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.authorization.presentation.client.LoginManager;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.person.shared.model.settings.PersonSettings;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class LoginManagerImpl implements LoginManager {
    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
     */
    private static final LoginManagerImpl INSTANCE = new LoginManagerImpl();

    public static final String COOKIE_PATH = "/toro";

    private final LoginControllerAsync _loginServiceProxy = createProxy();

    /**
     * Holds callbacks registered while no user is cached. They run once and are cleared after a
     * successful checkForSession that yields a user.
     */
    private final LinkedList<LoggedInCallback> _loggedInCallbacks = new LinkedList<LoggedInCallback>();

    private final Map<DeactivatableDialogBoxType, Boolean> _dialogBoxDeactivatingMap = Maps.newHashMap();

    private PersonTeaserModel _user;

    /**
     * Always replaced whole rather than changed in place; may() checks membership, so it returns
     * false after a reset.
     */
    private Set<Action> _may = Sets.newHashSet();

    private PersonSettings _userSettings;

    private LoginManagerImpl() {
    }

    private LoginControllerAsync createProxy() {
        final LoginControllerAsync loginServiceProxy = GWT.create(LoginController.class);
        UrlUtil.setRemoteServiceUrl(loginServiceProxy, LoginController.URL);
        return loginServiceProxy;
    }

    public static LoginManagerImpl getInstance() {
        return INSTANCE;
    }

    public boolean may(final Action action) {
        return _may.contains(action);
    }

    private class OnLoginOrCheckForSession extends ErrorHandlingAsyncCallback<LoginInfoBean> {

        private final AsyncCallback<LoginInfoBean> _delegate;

        private final LoginEvent _eventType;

        private final EventManager _eventManager;

        public OnLoginOrCheckForSession(final AsyncCallback<LoginInfoBean> callback, final LoginEvent eventType,
                final @Nonnull EventManager eventManager) {
            _delegate = callback;
            _eventType = eventType;
            _eventManager = eventManager;
        }

        @Override
        public void handleSuccess(LoginInfoBean res) {
            // A null bean leaves all state as it was. A bean without a person clears _user and the
            // permissions but keeps the earlier settings.
            if (res != null) {
                _user = res.getPerson();
                if (_user != null) {
                    _may = res.getMay();
                    _userSettings = res.getPersonSettings();
                } else {
                    _may = Sets.newHashSet();
                }
            }

            // The caller's callback runs before any events fire or queued callbacks run.
            _delegate.onSuccess(res);

            // The profile status event is skipped while the UI language-change flag is set.
            if (!ChangeLanguagePopup.isUiLanguageChanged()) {
                _eventManager.handleEvent(ProfileStatusEvent.INSTANCE);
            }
            if (_user != null) {
                _eventManager.handleEvent(_eventType);
                // Each callback runs inside its own try, so one RuntimeException is logged without
                // stopping the rest. Clearing afterwards makes each callback run at most once.
                for (final LoggedInCallback l : _loggedInCallbacks) {
                    try {
                        l.onLoggedIn();
                    } catch (final RuntimeException e) {
                        LoggingUtil.error(this, "Error while calling logged in callbacks", e);
                    }
                }
                _loggedInCallbacks.clear();
            }

        }

        @Override
        public void handleFailure(Throwable t) {
            // Failure drops the permissions but leaves the cached user and settings untouched.
            _may = new HashSet<Action>();
            _delegate.onFailure(t);
            _eventManager.handleEvent(ProfileStatusEvent.INSTANCE);
        }

    }

    public interface LoggedInCallback {
        void onLoggedIn();
    }

    /**
     * Resets everything checkForSession and setDialogBoxTypeDeactivated stored; no server call is
     * made.
     */
    public void flushSession() {
        _user = null;
        _userSettings = null;
        _may = new HashSet<Action>();
        _dialogBoxDeactivatingMap.clear();
        Toro.addMenuWidgetToRootPanel();
    }

    public static void redirectToHome() {
        // Reloads the current URL without its hash fragment.
        Window.Location.assign(Window.Location.createUrlBuilder().setHash(null).buildString());
    }

    public void logout(final @Nonnull EventManager eventManager) {
        // The event fires before the server call, so listeners react even if logout fails; the
        // redirect happens only on success.
        fireLogoutEvent(eventManager);
        _loginServiceProxy.logout(new ErrorHandlingAsyncCallback<Void>() {

            @Override
            public void handleSuccess(Void result) {
                redirectToHome();
            }
        }
                );
    }

    public static void fireLogoutEvent(final @Nonnull EventManager eventManager) {
        eventManager.handleEvent(LogoutEvent.INSTANCE);
    }

    @Override
    public void isLoggedIn(final LoginCallback cb) {
        // With a user cached, the answer is given synchronously and no server call is made.
        if (_user != null) {
            cb.isLoggedIn(_user.getId());
        } else {
            // This path caches only the user, not permissions or settings, and fires no events; a
            // non-null bean with a null person counts as logged out.
            _loginServiceProxy.checkForSession(new AsyncCallback<LoginInfoBean>() {

                @Override
                public void onFailure(final Throwable t) {
                    cb.isNotLoggedIn();
                }

                @Override
                public void onSuccess(final LoginInfoBean loginInfoBean) {
                    if (loginInfoBean != null && loginInfoBean.getPerson() != null) {
                        _user = loginInfoBean.getPerson();
                        cb.isLoggedIn(_user.getId());
                    } else {
                        cb.isNotLoggedIn();
                    }
                }
            });
        }
    }

    public void registerLoggedInCallback(final @Nonnull LoggedInCallback loggedInCallback) {
        // With a user cached, the callback runs at once. Queued callbacks drain only in
        // checkForSession's handler; a user cached by isLoggedIn does not run them.
        if (_user == null) {
            _loggedInCallbacks.add(loggedInCallback);
        } else {
            loggedInCallback.onLoggedIn();
        }
    }

    public PersonTeaserModel getUser() {
        return _user;
    }

    public @CheckForNull
    PersonSettings getUserSettings() {
        return _userSettings;
    }

    public void setLanguage(final String locale, final AsyncCallback<Void> callback) {
        _loginServiceProxy.setLanguage(locale, callback);
    }

    public void checkForSession(final AsyncCallback<LoginInfoBean> callback, final @Nonnull EventManager eventManager) {
        // Results from this call are marked as a login by existing session when the login event
        // fires.
        _loginServiceProxy.checkForSession(new OnLoginOrCheckForSession(callback,
                LoginEvent.LOGIN_BY_EXISTING_SESSION, eventManager));
    }

    public PersonId getPersonId() {
        final PersonTeaserModel user = getUser();
        // Null while no user is cached.
        return user == null ? null : user.getId();
    }

    public boolean isDialogBoxTypeDeactivated(final DeactivatableDialogBoxType type) {
        // A missing entry counts as not deactivated, and flushSession clears every entry.
        Boolean value = _dialogBoxDeactivatingMap.get(type);
        return value != null && value;
    }

    public void setDialogBoxTypeDeactivated(final DeactivatableDialogBoxType type, final boolean value) {
        _dialogBoxDeactivatingMap.put(type, value);
    }

    /**
     * Replaces the cached settings outright; null is allowed and makes getUserSettings return
     * null.
     */
    public void updateUserSettings(final @Nullable PersonSettings settings) {
        _userSettings = settings;
    }
}
