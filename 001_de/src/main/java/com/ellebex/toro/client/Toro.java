/*
 * GWT entry point that host-page JavaScript mounts into and removes from an element with id
 * "just". onModuleLoad publishes loadApp, renderApp, removeApp and getAppFromToken on the window.
 * loadApp runs initGwt, which hides the root element and loads host properties. Only then does it
 * configure i18n, statics, listeners, analytics, notifications and the customer script, and check
 * the session before calling the JS callback. renderApp builds the menu, container and measure
 * panels in a deferred step and renders the current token. The static panels, the history handler
 * registration and the activated flag are shared state; the flag lets a removeApp that runs before
 * the deferred step cancel the render.
 */
package com.ellebex.toro.client;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.account.shared.model.LoginInfoBean;
import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.client.event.GlobalEventBus;
import com.ellebex.toro.client.event.GlobalEventManager;
import com.ellebex.toro.client.event.HistoryWidgetCreatedEvent;
import com.ellebex.toro.client.mediator.Callback;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RootPanel;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.appswitcher.presentation.client.AppChangedEvent;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.CKEditorAPI;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.GwtStartConfiguration;
import de.braretix.onx.common.presentation.client.model.JsPromise;
import de.braretix.onx.common.presentation.client.ui.JavascriptGwtWidgetRenderer;
import de.braretix.onx.common.presentation.client.ui.components.JoinEntityEvent;
import de.braretix.onx.common.presentation.client.ui.overlaynotifications.ICSExportOverlayNotificationPresenter;
import de.braretix.onx.common.presentation.shared.config.OptionalEntityIdStartConfigurationField;
import de.braretix.onx.common.presentation.shared.config.StringStartConfigurationField;
import de.braretix.onx.common.shared.model.HostPropertiesBean;
import de.braretix.onx.common.shared.util.UrlDetector;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.ui.WidgetPartOfEntityHistoryItemHandler;
import de.braretix.onx.container.presentation.shared.JavascriptToGwt;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.menu.presentation.client.ui.MenuWidget;
import de.braretix.onx.polling.presentation.client.PollTimer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Toro implements EntryPoint {

    public static final String HEADER = "juco-header";

    /**
     * Returns the raw location.search, including its leading "?", or an empty string when the URL
     * has no query.
     */
    public static native String getQuery() /*-{
        return $wnd.location.search;
    }-*/;

    /**
     * The panels are static and initialized at class load, so they exist here even though they are
     * declared further down. Every Toro instance sets ids on the same shared panels.
     */
    public Toro() {
        super();
        MENU_PANEL.getElement().setId("connect-menu");
        JC_CONTAINER_PANEL.getElement().setId("jcContainer");
        CONTENT_PANEL.getElement().setId("connect-content");
        MEASURE_IMAGE_SIZE_PANEL.getElement().setId("measureImageSize");

        // div#jcContainer holds the content panel used by the history manager.
        JC_CONTAINER_PANEL.add(CONTENT_PANEL);

    }

    public static native void setWindowUrl(String url) /*-{
        $wnd.location = url;
    }-*/;

    public static String getWindowUrl() {
        return Window.Location.getHref();
    }

    public static String getHostName() {
        return Window.Location.getHostName();
    }

    public static String getServerUrl() {
        return Window.Location.getProtocol() + "//" + Window.Location.getHost();
    }

    public static Map<String, String> getQueryParams() {

        final String queries = getQuery();
        final Map<String, String> map = new HashMap<String, String>();
        // An empty query yields an empty map, which also keeps substring(1) below from running on
        // an empty string.
        if ((queries == null) || (queries.length() == 0)) {
            return map;

        }

        // Split the query string and put each key and value into the map.
        for (final String query : queries.substring(1).split("&")) {
            // Limit 2 keeps further '=' signs in the value, e.g. "?token=a=b&x" gives token to
            // "a=b" and x to null. Values are not URL-decoded, and a repeated key keeps its last
            // value.
            final String[] parts = query.split("=", 2);
            if (parts.length > 1) {
                map.put(parts[0], parts[1]);
            } else {
                // A key without '=' is stored with a null value, so containsKey is true while get
                // returns null.
                map.put(parts[0], null);
            }
        }
        return map;

    }

    public static String getWindowBaseUrl() {
        final String oldUrl = getWindowUrl();
        final int questionMarkIndex = oldUrl.indexOf("?");
        if (questionMarkIndex >= 0) {
            return oldUrl.substring(0, questionMarkIndex);
        }
        return oldUrl;
    }

    public static String getCurrentDomain() {
        return getCurrentDomain(false);
    }

    public static String getCurrentDomain(final boolean withProtocoll) {
        return UrlDetector.getDomain(getWindowUrl(), withProtocoll);
    }

    /**
     * loadApp reads the eventBus and callback properties of the object passed in, so the host page
     * must supply both names. renderApp, removeApp and getAppFromToken forward their arguments
     * unchanged.
     */
    public static native void initGwtJavascript(Toro baseApp) /*-{

        $wnd.loadApp = function (startApp) {
            baseApp.@com.ellebex.toro.client.Toro::initGwt(Lcom/ellebex/toro/client/event/GlobalEventBus;Lcom/google/gwt/core/client/JavaScriptObject;)(startApp.eventBus, startApp.callback);
        };
        $wnd.renderApp = function (content, callback) {
            baseApp.@com.ellebex.toro.client.Toro::renderApp(Lcom/google/gwt/dom/client/Element;Lcom/google/gwt/core/client/JavaScriptObject;)(content, callback);
        };
        $wnd.removeApp = function (callback) {
            @com.ellebex.toro.client.Toro::removeApp(Lcom/google/gwt/core/client/JavaScriptObject;)(callback);
        };
        $wnd.getAppFromToken = function (token) {
            return @com.ellebex.toro.client.Toro::getAppFromToken(Ljava/lang/String;)(token);
        };

    }-*/;

    @CheckForNull
    private static Element getRootElement() {
        // Null when the host page has no element with this id. Callers pass the result to
        // setElementVisible, which tolerates null.
        return DOM.getElementById("just");
    }


    /**
     * Visibility is toggled through the "invisible" CSS class. Returns false for null, otherwise
     * whether GWT reports that the class list changed.
     */
    private static boolean setElementVisible(@CheckForNull final Element e, final boolean visible) {
        if (e == null) {
            return false;
        }
        final String invisibleClassName = "invisible";
        return visible ? e.removeClassName(invisibleClassName) : e.addClassName(invisibleClassName);
    }

    /**
     * The callback is only invoked when it is truthy, so passing null from Java does nothing.
     */
    public static native void callJsFunction(JavaScriptObject callback, @Nullable String parameter) /*-{
        if (callback) {
            callback(parameter);
        }
    }-*/;

    /**
     * Only installs the renderer and the window hooks; the real initialization waits until the
     * host page calls loadApp.
     */
    public void onModuleLoad() {
        JavascriptGwtWidgetRenderer.init(CLIENT_FACTORY);
        initGwtJavascript(this);
    }

    /**
     * Clears any existing children of the wrapped element, then appends the menu, container and
     * measure panels in that order.
     */
    private void generateGWTSkeleton(@CheckForNull Element e) {
        final HTMLPanel rootPanel = HTMLPanel.wrap(e);
        rootPanel.clear();
        rootPanel.add(MENU_PANEL);
        rootPanel.add(JC_CONTAINER_PANEL);
        rootPanel.add(MEASURE_IMAGE_SIZE_PANEL);
    }

    public void renderApp(@CheckForNull Element e, @Nullable JavaScriptObject callback) {
        // The flag is set before deferring so the deferred task can see a removeApp that happens
        // in between.
        setGwtAppsActivated(true);
        Scheduler.get().scheduleDeferred(() -> {
            generateGWTSkeleton(e);
            // The skeleton is already rebuilt at this point. The callback is still invoked so the
            // JS caller is not left waiting.
            if (!_gwtAppsActivated) {
                // the app was removed before this rendering ran, skip
                callJsFunction(callback, null);
                return;
            }

            // History panel and handler are attached before renderToken fires the history change,
            // so the history manager receives that token.
            addHistoryManagerBodyToRootPanel();
            addMenuWidgetToRootPanel();
            renderToken();
            callJsFunction(callback, null);
        });
    }

    /**
     * The callback runs once the check completes on either path, and both paths start the poll
     * timer. The login info is only used for logging.
     */
    private void checkForSession(JavaScriptObject callback) {
        LoggingUtil.debug(this, "Checking for session...");
        LoginManagerImpl.getInstance().checkForSession(new AsyncCallback<LoginInfoBean>() {
            @Override
            public void onFailure(final Throwable t) {
                LoggingUtil.error(Toro.this, "session check failed", t);
                PollTimer.start(CLIENT_FACTORY);
                callJsFunction(callback, null);
            }

            @Override
            public void onSuccess(final LoginInfoBean loginInfoBean) {
                LoggingUtil.debug(Toro.this, "session check done");
                if ((loginInfoBean != null) && (loginInfoBean.getPerson() != null)) {
                    LoggingUtil.debug(Toro.this, "session check: got non-null result");
                    LoggingUtil.debug(Toro.this, "adding menu widget to root panel");
                }
                PollTimer.start(CLIENT_FACTORY);
                callJsFunction(callback, null);
            }
        }, CLIENT_FACTORY.eventManager());
    }


    /**
     * Visibility is driven by the AppChangedEvent listener in registerAppSwitcherEventHandler.
     */
    private static final Panel MENU_PANEL = new FlowPanel();

    private static final Panel JC_CONTAINER_PANEL = new FlowPanel();

    /**
     * Holds the history manager's panel while the app is rendered.
     */
    private static final Panel CONTENT_PANEL = new FlowPanel();

    public static final Panel MEASURE_IMAGE_SIZE_PANEL = new FlowPanel();

    private static final ClientFactory CLIENT_FACTORY = ClientFactoryImpl.INSTANCE;

    /**
     * Non-null exactly while the history panel is attached and the value-change handler is
     * registered; it doubles as the guard against adding them twice.
     */
    private static HandlerRegistration _historyHandler;

    /**
     * Set by renderApp and cleared by removeApp; the deferred render checks it to skip work for an
     * app already removed.
     */
    private static boolean _gwtAppsActivated = false;

    /**
     * A null eventBus skips GlobalEventManager initialization. Everything inside the callback
     * below runs only after host properties have loaded, and the JS callback runs only after the
     * session check.
     */
    public void initGwt(@CheckForNull GlobalEventBus eventBus, JavaScriptObject callback) {
        final Date t1 = new Date();
        LoggingUtil.debug(this, "onModuleLoad starting... URL is: " + getWindowUrl());

        LocaleInfo.setDisplayPropertyKeysCode("clientCode");

        // Looked up once and captured by the HistoryWidgetCreatedEvent listener below, which makes
        // it visible again.
        Element just = getRootElement();

        //set root panel as invisible
        //then GWT will generate the content
        //and then the element is set as visible
        setElementVisible(just, false);

        HostPropertiesMediator.INSTANCE.loadHostPropertyBean(new Callback() {
            @Override
            public void call() {
                // Configure the messages which are gathered at generation time
                I18nMediator.registerDynamicI18NMessages();
                JavascriptToGwt.init();

                // Now initialize the rest of this module.
                configureStatics();
                // The host properties bean is read only after the load callback fires, so it is
                // available here.
                sendClientLanguage();
                final HostPropertiesBean hostPropertiesBean = HostPropertiesMediator.getHostPropertiesBean();

                registerAppSwitcherEventHandler();

                if (eventBus != null) {
                    GlobalEventManager.getInstance().init(eventBus, CLIENT_FACTORY);
                }
                CLIENT_FACTORY.menuFactory().workstreamReadMediator().init(hostPropertiesBean.getWorkstreamReadConfig());
                // Registers tracking only when the configured account has text.
                GoogleAnalyticsHelper.create(hostPropertiesBean.getGoogleAnalyticsAccount(), CLIENT_FACTORY.eventManager());

                addOverlayNotifications();

                CLIENT_FACTORY.licenseClientFactory().checkLicense();

                // Initialize the API for the ckeditor
                CKEditorAPI.initAPI();

                // inject the customer javascript
                ScriptInjector.fromString(GwtStartConfiguration.get(StringStartConfigurationField.CUSTOMER_JAVA_SCRIPT))
                        .setWindow(ScriptInjector.TOP_WINDOW).inject();

                // Show the root element once the history widget is created.
                CLIENT_FACTORY
                        .eventManager()
                        .registerListener(
                                HistoryWidgetCreatedEvent.class,
                                event -> setElementVisible(just, true)
                        );

                // Runs last so the JS callback, called when the session check finishes, comes
                // after all setup above.
                checkForSession(callback);

                // The time measured includes waiting for the host properties load, since t1 is
                // taken at the start of initGwt.
                LoggingUtil.debug(Toro.this, "onModuleLoad finished... onModuleLoad time is: "
                        + (new Date().getTime() - t1.getTime()) + " ms Current locale is: "
                        + LocaleInfo.getCurrentLocaleName());
            }
        });
    }


    private static void setPageTitle(final String title) {

        CLIENT_FACTORY.pageTitleService().setPageTitle(title);
    }

    @Nonnull
    private static JsPromise<String, Void> getAppFromToken(final String token) {
        // Resolves to the simple name of the CoreApp the history manager maps the token to;
        // exposed to JavaScript as window.getAppFromToken.
        return CLIENT_FACTORY.historyManager().getAppFromToken(token).then(CoreApp::getSimpleName);
    }

    private static void addHistoryManagerBodyToRootPanel() {

        // The guard prevents a second copy of the panel and a second handler when renderApp runs
        // repeatedly; removeApp resets it so the next render re-attaches.
        if (_historyHandler == null) {
            CONTENT_PANEL.add(CLIENT_FACTORY.historyManager().getPanel());

            _historyHandler = History.addValueChangeHandler(CLIENT_FACTORY.historyManager());
        }
    }

    private static void setGwtAppsActivated(boolean activated) {
        _gwtAppsActivated = activated;
    }

    private static void removeApp(@Nullable JavaScriptObject callback) {
        // Cleared first so a deferred render still pending skips its work.
        setGwtAppsActivated(false);

        if (_historyHandler != null) {
            CLIENT_FACTORY.historyManager().getPanel().removeFromParent();
            _historyHandler.removeHandler();
            // Reset to null so the next renderApp attaches the panel and handler again.
            _historyHandler = null;
        }
        MENU_PANEL.clear();

        // set the body element invisible
        setElementVisible(getRootElement(), false);
        // Emptying the history panel means the next render starts without content from the removed
        // session.
        CLIENT_FACTORY.historyManager().getPanel().clear();
        callJsFunction(callback, null);
    }


    public static void addMenuWidgetToRootPanel() {
        // Clearing first keeps repeated calls from stacking several menu widgets.
        MENU_PANEL.clear();
        MENU_PANEL.add(new MenuWidget(getRootElement(), CLIENT_FACTORY));

    }

    /**
     * Send the current Browserlanguage to the Server to initialize the language
     * at the server.
     */
    private static void sendClientLanguage() {
        // The locale name is trimmed before sending, and the result is ignored through an empty
        // callback.
        LoginManagerImpl.getInstance().setLanguage(LocaleInfo.getCurrentLocaleName().trim(),
                ErrorHandlingAsyncCallback.emptyCallback());
    }

    private static void configureStatics() {
        final String imageServer = getImageServerFromJS();
        // The image server URL is only overridden when the configuration has text; otherwise
        // ImageUrlUtil keeps its current value.
        if (ClientStringUtil.hasText(imageServer)) {
            ImageUrlUtil.setImageServerUrl(imageServer);
        }
        // The layout entity id may be null when the start configuration has none.
        EntityMediator.getInstance().setCurrentLayoutEntityId(getCurrentLayoutEntityId());
        CLIENT_FACTORY.pageTitleService().setPageTitleSuffix(getPageTitleSuffix());
    }

    /**
     * switches to the default workstream entity style.
     */
    public static void switchToDefaultEntityStyle() {
        // Restores the configured layout entity id and passes null to updateEntityTypeCss.
        EntityMediator.getInstance().setCurrentLayoutEntityId(getCurrentLayoutEntityId());
        WidgetPartOfEntityHistoryItemHandler.updateEntityTypeCss(null);
    }


    /**
     * Method for adding the overlayNotification-List and the
     * ICSExportOverlayNotifications to the application.
     */
    private void addOverlayNotifications() {
        // Displays the notification list in the host page element with id "notifications-list".
        CLIENT_FACTORY.overlayNotificationClientFactory().getOverlayNotificationListPresenter().displayIn(
                RootPanel.get("notifications-list")
        );
        // Each JoinEntityEvent goes to one shared ICSExportOverlayNotificationPresenter.
        CLIENT_FACTORY
                .eventManager()
                .registerListener(
                        JoinEntityEvent.class,
                        new ICSExportOverlayNotificationPresenter(CLIENT_FACTORY.overlayNotificationClientFactory())
                );
    }

    @Nonnull
    private static String getImageServerFromJS() {
        return GwtStartConfiguration.get(StringStartConfigurationField.IMAGE_SERVER_URL);
    }

    @CheckForNull
    private static EntityId getCurrentLayoutEntityId() {
        return GwtStartConfiguration.get(OptionalEntityIdStartConfigurationField.CURRENT_LAYOUT_ENTITY_ID).orNull();
    }

    @CheckForNull
    private static String getPageTitleSuffix() {
        return GwtStartConfiguration.get(StringStartConfigurationField.PAGE_TITLE_SUFFIX);
    }

    @SuppressWarnings("nls")
    private static void renderToken() {

        String token = History.getToken();
        // The history fragment wins. Only when it is empty is the "token" query parameter used,
        // e.g. "?token=abc" with no fragment renders "abc"; with neither present the empty token
        // is rendered.
        if (!ClientStringUtil.hasText(token)) {
            Map<String, String> queryParams = Toro.getQueryParams();
            String tokenFromURL = queryParams.get("token");
            token = ClientStringUtil.defaultIfEmpty(tokenFromURL, token);
        }
        History.onHistoryChanged(token);


    }

    /**
     * Shows the menu panel only while the social app is active.
     */
    private void registerAppSwitcherEventHandler() {
        CLIENT_FACTORY.eventManager().registerListener(AppChangedEvent.class,
                new EventListener<AppChangedEvent>() {

                    @Override
                    public void handleEvent(final AppChangedEvent event) {
                        CoreApp app = event.getNewValue();
                        // The menu is shown only for the SOCIAL app and hidden for any other
                        // value, including null.
                        MENU_PANEL.setVisible(app == CoreApp.SOCIAL);
                    }
                });
    }
}
