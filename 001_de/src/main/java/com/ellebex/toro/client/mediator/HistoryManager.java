/*
 * Turns each browser history token into a page: the token is rewritten, normalized and stripped of
 * query parameters, then resolved asynchronously to a handler and an app before the handler builds
 * a widget for the one shared SimplePanel. Control runs from onValueChange or onHistoryChanged
 * through handleNewHistoryToken and onHistoryChangedCall (which may first ask the user to confirm
 * leaving) to newHistoryTokenState, and then to a hash-only scroll, fullyLoad or the 404 page.
 * fullyLoad hands a PutWidgetInstance to the handler, and it discards results for tokens that are
 * no longer current before it places the widget, popup or overlay. The steps share _currentState,
 * _overlay, the title fields, the one-shot interceptor chain, the confirm callbacks and the
 * pending scroll hash.
 */
package com.ellebex.toro.client.mediator;

import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.client.event.GlobalEventManager;
import com.ellebex.toro.client.event.HistoryChangedEvent;
import com.ellebex.toro.client.event.HistoryWidgetCreatedEvent;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.client.ui.FourOhFourWidget;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Lists;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.AnchorElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.web.bindery.event.shared.HandlerRegistration;

import de.braretix.onx.appswitcher.config.AppConfig;
import de.braretix.onx.appswitcher.presentation.client.AppChangedEvent;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.PageTitleServiceImpl;
import de.braretix.onx.common.presentation.client.TokenUtilClient;
import de.braretix.onx.common.presentation.client.model.JsPromise;
import de.braretix.onx.common.presentation.client.ui.FoldUtil;
import de.braretix.onx.common.presentation.client.ui.overlay.ContentOverlay;
import de.braretix.onx.common.presentation.client.ui.overlay.ContentOverlayDescriptor;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.JCMediaContent;
import de.braretix.onx.common.shared.model.JCMediaContentId;
import de.braretix.onx.common.shared.model.LongId;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.common.shared.util.HistoryTokenParser;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.common.shared.util.TokenUtil;
import de.braretix.onx.container.presentation.client.ui.JustEntityAppWidget;
import de.braretix.onx.container.presentation.client.ui.ReactProfileComponent;
import de.braretix.onx.container.presentation.client.ui.WidgetPartOfEntityHistoryItemHandler;

import java.util.ArrayList;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/***
 * Takes Tokens and creates the corresponding Widget via the appropriate HistoryItemHandler.
 */
public class HistoryManager implements ValueChangeHandler<String> {

    /**
     * Extra scroll offset passed to fireAdjustEntityScrollPosition when the scroll target has zero
     * client height; both scrollToAnchor and the hash-changed scrollToElement callback apply it.
     */
    private static final int                   INVISIBLE_ANCHOR_LINEHEIGHT = 30;

    /**
     * Supplies the scheduler, event manager, page title service, localized messages and login info
     * that the methods below use.
     */
    private final ClientFactory                _clientFactory;
    /**
     * Last title applied through setCurrentTitle; each call shifts the old value into
     * _previousTitle first.
     */
    private String                             _currentTitle;

    /**
     * App of the last state that reached checkAppChanged; it starts null, so the first such state
     * fires an AppChangedEvent with a null old app.
     */
    private CoreApp _currentApp;

    /**
     * Title restored by the overlay's reset callback. onOverlayCreated fills it only while it is
     * null, and a page that loads behind an open overlay stores its title here instead of showing
     * it.
     */
    private String                             _previousTitle;
    /**
     * Token as received after the profile rewrite, before the escape fix and query stripping; its
     * '?' decides whether only query parameters changed.
     */
    private String                             _currentOriginalToken;
    /**
     * Value of _currentOriginalToken before the latest change; it is also handed to the page
     * script in restoreMostRecentHashForDeprecatedLink.
     */
    private String                             _previousOriginalToken;

    /**
     * Set in onOverlayCreated and reused by later overlays; closeOverlayIfNeeded hides it and
     * resets it to null.
     */
    private ContentOverlay                     _overlay                  = null; // das darf nur einmal erzeugt werden. Wird also im Manager gehalten/gepflegt

    /**
     * the global element for putting widgets via setWidget.
     */
    private final SimplePanel                  _panel                    = new SimplePanel();

    /**
     * Only the PageTitleCallback stored here may change the title, so callbacks from superseded
     * loads that report late do nothing.
     */
    private PageTitleCallback                  _currentPageTitleCallback = null;
    /**
     * Maps each HistoryToken to the HistoryItemHandler that parses its parameters and builds its
     * page.
     */
    private final HistoryHandlerForToken       _historyHandlerForToken;

    /**
     * Asked after each new state is resolved; a false answer suppresses rendering, but
     * _currentState is still replaced and HistoryChangedEvent still fires.
     */
    private HistoryInterceptor                 _historyInterceptor       = null;

    /**
     * Latest resolved state. It is null before the first resolution and after a token that could
     * not be resolved, and it is used to drop stale widgets, to merge hash-only tokens and to
     * detect query-only changes.
     */
    private HistoryTokenState                  _currentState             = null;

    /**
     * Single listener instance that holds the pending anchor name between navigation and the
     * arrival of the content that contains it.
     */
    private final ContentWithAnchorsAddedEventListener _contentWithAnchorsAddedEventListener
            = new ContentWithAnchorsAddedEventListener();

    /**
     * If any registered callback reports that confirmation is needed, navigation and window
     * closing ask the user first; the list is emptied whenever navigation goes ahead.
     */
    private final ArrayList<ConfirmHistoryChangeCallback> _confirmHistoryChangeCallbacks = Lists.newArrayList();

    /**
     * Retries scrolling to a pending anchor each time content with anchors is added, until an
     * anchor with that name is found while the hash still belongs to the current state.
     */
    private final class ContentWithAnchorsAddedEventListener implements EventListener<ContentWithAnchorsAddedEvent> {

        /**
         * Pending anchor name; null when nothing is pending, and reset to null only after a
         * successful scroll.
         */
        private String _hash;

        @Override
        public void handleEvent(ContentWithAnchorsAddedEvent event) {
            // The newly added content may hold the pending anchor, so scrolling is tried again.
            scrollIfPossible();
        }

        /**
         * Checks the preconditions now and again inside the deferred command, because the current
         * state can change before the deferred command runs.
         */
        private void scrollIfPossible() {
            if (preconditionsMet()) {
                // scroll deferred, once the current DOM changes are done
                _clientFactory.scheduler().scheduleDeferred(new Scheduler.ScheduledCommand() {

                    @Override
                    public void execute() {
                        // Rechecked because navigation may have moved to another hash since
                        // scheduling; on a failed lookup _hash stays set so a later
                        // ContentWithAnchorsAddedEvent retries.
                        if (preconditionsMet()
                                && scrollToAnchor(_hash)) {
                            _hash = null;
                        }
                    }

                });
            }
        }

        /**
         * Example: pending "intro" and a current state with hash "intro" gives true; once the user
         * has navigated to "#other" it gives false and the old scroll is dropped.
         */
        private boolean preconditionsMet() {
            return _hash != null
                    && _currentState != null
                    && _hash.equals(_currentState.getTokenIdAndParams().getHash());
        }

        /**
         * Replaces any earlier pending hash and tries at once, since the anchors may already be in
         * the DOM.
         */
        void newHash(String hash) {
            _hash = hash;

            scrollIfPossible();
        }
    }

    /**
     * used when the history changes in order to trigger the fully loading of the new state
     */
    private final class PutWidgetInstance implements HistoryItemHandler.WidgetCreatedCallback {
        /**
         * The state this callback was created for; it is compared with _currentState to detect
         * stale results.
         */
        private final HistoryTokenState _newState;

        private PutWidgetInstance(HistoryTokenState _newToken) {
            this._newState = _newToken;
        }

        /**
         * Fires AppChangedEvent(old, new) only when the new state's app differs from _currentApp,
         * and updates _currentApp first.
         */
        private void checkAppChanged() {
            final CoreApp oldApp = _currentApp;
            final CoreApp app = _newState.getApp();

            if (!app.equals(oldApp)) {
                _currentApp = app;
                _clientFactory.eventManager().handleEvent(new AppChangedEvent(oldApp, app));
            }
        }

        @Override
        public void onWidgetCreated(IsWidget newWidget) {
            // The new history token state is created asynchronously, so the
            // current token might have changed again before this widget was created.
            // If so, just return here; we'll get called when the right widget is created.
            final String newToken = _newState.getHistoryItem();
            // With no current state, currentToken is null, the tokens differ and the widget is
            // dropped.
            final String currentToken = _currentState != null
                    ? _currentState.getHistoryItem()
                    : null;


            // Example: a slow load for "/a" that finishes after the user moved to "/b" is only
            // logged and never shown.
            if (!Objects.equals(currentToken, newToken)) {
                LoggingUtil.log(this,
                        "HistoryManager: ignore onWidgetCreated of " + currentToken + " since the current token changed to: " + newToken);
                return;
            }

            // The app-change event and the overlay check come before the widget swap, and the CSS
            // classes follow it.
            checkAppChanged();

            // conditionally close the overlay
            closeOverlayIfNeeded();
            setWidget(newWidget, _newState);
            togglePageTypeCssClasses();

        }

        /**
         * Sets exactly one "page-type-<name>" class on the root panel and removes all the others;
         * for PROFILE only "page-type-profile" remains.
         */
        private void togglePageTypeCssClasses() {
            PageType newPageType = getPageTypeForNewState();

            for (PageType pageType : PageType.values()) {
                RootPanel.get().setStyleName("page-type-" + pageType.name().toLowerCase(), pageType == newPageType);
            }
        }

        /**
         * Token ids with a fixed page type are mapped directly; any other token is ENTITY when its
         * handler is a WidgetPartOfEntityHistoryItemHandler and DEFAULT otherwise.
         */
        @Nonnull
        private PageType getPageTypeForNewState() {
            final PageType newPageType;
            switch (_newState.getTokenIdAndParams().getTokenId()) {
                case START:
                    newPageType = PageType.START;
                    break;
                case SEARCH_TEXT:
                    newPageType = PageType.SEARCH;
                    break;
                case HOME:
                    newPageType = PageType.ENTITY;
                    break;
                case PROFILE:
                    newPageType = PageType.PROFILE;
                    break;
                case ALBUMS:
                    newPageType = PageType.ALBUM;
                    break;
                case MDL_VIDEOS:
                    newPageType = PageType.DEFAULT;
                    break;
                default:
                    if (_newState.getHandler() instanceof WidgetPartOfEntityHistoryItemHandler) {
                        newPageType = PageType.ENTITY;
                    } else {
                        newPageType = PageType.DEFAULT;
                    }
            }
            return newPageType;
        }

        /**
         * Hides the overlay only when the browser token contains the new state's token id string
         * (a substring test), then clears the field so the next overlay is built fresh.
         */
        private void closeOverlayIfNeeded() {
            if (_overlay != null
                    && History.getToken().contains(_newState.getTokenIdAndParams().getTokenId().getToken())) {
                _overlay.hide();
                _overlay = null;
            }
        }

        @Override
        public void onPopupCreated(PopupPanel popup) {
            // The popup does not keep its own history entry: the one-shot interceptor makes the
            // change caused by History.back resolve without rendering, so the popup appears over
            // the unchanged page.
            checkAppChanged();
            closeOverlayIfNeeded();
            ignoreNextHistoryChange();
            History.back();
            popup.show();
            _clientFactory.eventManager().handleEvent(HistoryWidgetCreatedEvent.INSTANCE);
        }

        @Override
        public void onCreationFailed(Throwable ex) {
            // Passing a null state skips the hash scroll for the error page.
            checkAppChanged();
            setWidget(new FourOhFourWidget(_clientFactory, ex), null);
        }

        @Override
        public <I extends JCMediaContentId, T extends JCMediaContent<I>> void onOverlayCreated(I mediaContentId, ContentOverlayParent parent, ContentOverlayDescriptor<I, T> overlay) {
            // Only the first overlay records the title, so stacked overlays still return to the
            // page title shown before any overlay.
            if (_previousTitle == null) {
                _previousTitle = _currentTitle;
            }

            // An existing overlay is reused; a new one receives the state's previous history item
            // and a reset callback that restores _previousTitle, or the default title when none is
            // kept, and then clears it.
            ContentOverlay contentOverlay = _overlay != null
                    ? _overlay
                    : new ContentOverlay(_newState.getPreviousHistoryItem(), _clientFactory, new PageTitleServiceImpl.PageTitleResetCallback() {
                @Override
                public void reset() {
                    if (_previousTitle != null) {
                        setCurrentTitle(_previousTitle);
                    } else {
                        _clientFactory.pageTitleService().resetTitle();
                    }
                    _previousTitle = null;
                }
            });

            // wenn es noch keinen currentWidget gibt, wird das Overlay als Deeplink behandelt.
            boolean handleDeeplink = getCurrentWidget() == null;
            contentOverlay.show(mediaContentId, parent, overlay, handleDeeplink);
            _overlay = contentOverlay;
            _clientFactory.eventManager().handleEvent(HistoryWidgetCreatedEvent.INSTANCE);
        }
    }

    /**
     * Used only to name the page-type CSS classes on the root panel.
     */
    private static enum PageType {
        START, ENTITY, DEFAULT, SEARCH, PROFILE, ALBUM
    }

    /**
     * Also registers the anchor listener and a window-closing handler, so both are active for the
     * life of this instance.
     */
    public HistoryManager(@Nonnull ClientFactory clientFactory) {
        _clientFactory = clientFactory;
        _historyHandlerForToken = new HistoryHandlerForToken(clientFactory);
        _panel.addStyleName("history-manager-panel");
        clientFactory.eventManager().registerListener(ContentWithAnchorsAddedEvent.class, _contentWithAnchorsAddedEventListener);

        // Lets the browser show the leave-page question when any confirm callback asks for it.
        Window.addWindowClosingHandler(new HistoryManagerWindowClosingHandler());
    }

    public SimplePanel getPanel() {
        return _panel;
    }

    /**
     * Sets a widget onto the {@link #getPanel() SimplePanel}, fires a {@link HistoryWidgetCreatedEvent}
     * and scrolls to the hash of the given state, if any.
     */
    public void setWidget(IsWidget widget, @Nullable HistoryTokenState state) {
        // HistoryWidgetCreatedEvent fires before the scroll attempt, and a null state skips the
        // scroll.
        getPanel().setWidget(widget);
        _clientFactory.eventManager().handleEvent(HistoryWidgetCreatedEvent.INSTANCE);
        scrollToTokenStateHash(state);
    }

    /**
     * @see TokenUtilClient#createTokenWithDefaultParams(HistoryToken, String, Object[], Object[])
     */
    @Nonnull
    protected String createHistoryItemInternal(@Nonnull HistoryToken tokenId, @CheckForNull Object[] params,
            @CheckForNull Object[] defaultParams) {
        // The handler's param type string drives the type check in the overload below.
        final HistoryItemHandler handler = historyItemHandlerForToken(tokenId);
        return createHistoryItemInternal(tokenId, handler.getParamTypes(), params, defaultParams);
    }

    /**
     * tokenTypes has one letter per position: 'S' String, 'L' Long or LongId, 'B' Boolean. Null
     * arrays, null entries and fewer params than letters all pass. Example with "SL": {"abc", 5L}
     * passes, {5L} fails at index 0, and three params fail the count check.
     */
    private void checkParamsType(@Nonnull HistoryToken tokenId, @Nonnull String tokenTypes, @CheckForNull Object[] params)
            throws IllegalArgumentException {
        if (params == null) {
            return;
        }
        if (params.length > tokenTypes.length()) {
            throw new IllegalArgumentException("Expected no more than " + tokenTypes.length() + " parameters, but got "
                    + params.length + " while creating HistoryItem for ID " + tokenId);
        }
        for (int i = 0; i < params.length; i++) {
            Object param = params[i];
            if (param != null) {
                switch (tokenTypes.charAt(i)) {
                    case 'S':
                        if (!(param instanceof String)) {
                            throw new IllegalArgumentException("Parameter at index " + i + " has to be a String");
                        }

                        break;

                    case 'L':
                        if (!(param instanceof Long) && !(param instanceof LongId)) {
                            throw new IllegalArgumentException("Parameter at index " + i + " has to be a long");
                        }

                        break;

                    case 'B':
                        if (!(param instanceof Boolean)) {
                            throw new IllegalArgumentException("Parameter at index " + i + " has to be a Boolean");
                        }
                        break;

                    default:
                        throw new IllegalArgumentException("Unknown type identifier: " + tokenTypes.charAt(i));

                }
            }
        }
    }

    /**
     * @param defaultParams Parameter, die nur bei Abweichung geschrieben werden
     */
    @Nonnull
    protected String createHistoryItemInternal(@Nonnull HistoryToken tokenId, @Nonnull String tokenTypes,
            @Nullable Object[] params, @Nullable Object[] defaultParams) {
        // Validation comes first, so a wrongly typed parameter fails here with an
        // IllegalArgumentException rather than ending up in the token.
        checkParamsType(tokenId, tokenTypes, params);
        return TokenUtilClient.createTokenWithDefaultParams(tokenId, tokenTypes, params, defaultParams);
    }

    /**
     * Setting a token equal to the current one would not change the URL, so the same token fires
     * the history handlers directly instead.
     */
    public void forceNewItem(String historyItem) {
        if (historyItem.equals(History.getToken())) {
            History.onHistoryChanged(historyItem);
        } else {
            newItem(historyItem);
        }
    }

    public void newItem(String historyItem) {
        History.newItem(historyItem);
    }

    @Nonnull
    public String createHistoryItem(@Nonnull HistoryToken token, @Nonnull Object... params) { // NO_UCD
        // Builds the token with no default params, so every given parameter is written.
        return createHistoryItemInternal(token, params);
    }

    @Nonnull
    private String createHistoryItemInternal(@Nonnull HistoryToken token, @Nonnull Object[] params) {
        return createHistoryItemInternal(token, params, null);
    }

    public Hyperlink createLink(@Nonnull String text, boolean asHtml, @Nonnull HistoryToken token,
            @Nonnull Object... params) {
        return createLinkInternal(text, asHtml, token, params);
    }

    private Hyperlink createLinkInternal(@Nonnull String text, boolean asHtml, @Nonnull HistoryToken token,
            @Nonnull Object[] params) {
        // The link's target is a token built and type-checked like createHistoryItem.
        return new Hyperlink(text, asHtml, createHistoryItemInternal(token, params));
    }

    public Hyperlink createLink(@Nonnull String text, @Nonnull HistoryToken token, @Nonnull Object... params) {
        return createLinkInternal(text, token, params);
    }

    public Hyperlink createLinkInternal(@Nonnull String text, @Nonnull HistoryToken token, @Nonnull Object[] params) {
        return createLinkInternal(text, false, token, params);
    }

    @Deprecated // sollte nicht benutzt werden
    public ClickHandler createNewItemHandler(@Nonnull final String historyItem) {
        return new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                History.newItem(historyItem);
            }
        };
    }

    @Deprecated
    public ClickHandler createNewItemHandler(@Nonnull HistoryToken token, @Nonnull Object... param) {
        return createNewItemHandler(createHistoryItemInternal(token, param));
    }

    private void setCurrentTitle(@Nonnull String title) {
        // Shifts the old title one step back so an overlay reset can restore it.
        _previousTitle = _currentTitle;
        _currentTitle = title;
        _clientFactory.pageTitleService().setPageTitle(_currentTitle);
    }

    public void ignoreNextHistoryChange() {
        // Adds a one-shot interceptor that swallows one history change and then restores the
        // interceptor it replaced. Example: two calls swallow the next two changes, and the third
        // renders normally.
        final HistoryInterceptor last = _historyInterceptor;
        _historyInterceptor = new HistoryInterceptor() {

            @Override
            public boolean onHistoryChanged(String historyToken) {
                _historyInterceptor = last;
                return false;
            }

        };
    }

    /**
     * Listener for {@link Window#addWindowClosingHandler(Window.ClosingHandler)}.
     */
    private final class HistoryManagerWindowClosingHandler implements Window.ClosingHandler {
        @Override
        public void onWindowClosing(Window.ClosingEvent event) {
            // A non-blank message makes the browser ask before the window closes.
            final String st = createHistoryChangeQuestion();
            if (!StringUtil.isBlank(st)) {
                event.setMessage(st);
            }
        }
    }

    public interface ConfirmHistoryChangeCallback {
        /**
         * Polled on every navigation and window close; true means leaving the page must be
         * confirmed.
         */
        boolean confirmNeeded();
    }

    /**
     * Returns a non empty question if we have to ask the user whether they want to really
     * navigate to a different page.
     */
    @CheckForNull
    private String createHistoryChangeQuestion() {
        // The first callback that needs confirmation yields the localized question, and the
        // remaining callbacks are not asked.
        for (ConfirmHistoryChangeCallback callback : _confirmHistoryChangeCallbacks) {
            if (callback.confirmNeeded()) {
                final BasicConstants bc = _clientFactory.localizedMessages().basicConstants();
                return bc.confirmProceedWithUnsavedChanges();
            }
        }
        return null;
    }

    /**
     * Add callback to list of callbacks that decide whether navigating to another page has to be confirmed.
     */
    public HandlerRegistration confirmNextHistoryChange(final ConfirmHistoryChangeCallback callback) {
        // The returned registration removes this callback again; adding the same callback twice
        // keeps two entries, and each removal drops one.
        _confirmHistoryChangeCallbacks.add(callback);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                _confirmHistoryChangeCallbacks.remove(callback);
            }
        };
    }

    private void cleanupConfirmHistoryChangeListener() {
        // Called when navigation proceeds, so every page has to register its own callbacks again.
        _confirmHistoryChangeCallbacks.clear();
    }

    private ConfirmPopup createConfirmLeavePagePopup(final String historyToken, String question) {
        final BasicConstants bc = _clientFactory.localizedMessages().basicConstants();

        // Clears the callbacks before re-entering onHistoryChanged, so the question is not asked a
        // second time for the same token.
        final ClickHandler ok = new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                cleanupConfirmHistoryChangeListener();
                onHistoryChanged(historyToken);
            }
        };
        final ClickHandler cancel = new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // Puts the displayed page's token back into the URL without firing an event;
                // _currentState still describes that page because confirmation happens before the
                // new state is resolved.
                History.replaceItem(_currentState.getHistoryItem(), false);
            }
        };

        return ConfirmPopup.makeConfirmPopup(question, ok, cancel,
            bc.leavePage(), bc.stayOnPage());
    }

    /**
     * Rewrites "/profile" to the profile token of the logged in user and "/profile." or "/!profile."
     * tokens to the new profile token format.
     */
    @Nonnull
    private String rewriteProfileUrl(@Nonnull String historyToken) {
        // An exact "/profile" becomes the logged-in user's profile token; without a logged-in
        // person the token stays unchanged after an error is logged.
        if (historyToken.equals("/profile")) {
            final PersonId loggedInPersonId = _clientFactory.getLoginInfo().getLoggedInPersonId();
            if (loggedInPersonId == null) {
                LoggingUtil.error(this, "Tried to resolve the profile link for a user that is not logged in."
                        + "This should never happen because we should be redirected to '/toro/login' before getting here.");

                return historyToken;
            }
            return ReactProfileComponent.token(loggedInPersonId);
        }

        // Example: "/!profile.123" has the "/!profile." prefix removed and "123" passed to
        // convertToNewProfileToken.
        if (RegExp.compile("^/!?profile\\.", "im").test(historyToken)) {
            return ReactProfileComponent.convertToNewProfileToken(historyToken.replaceFirst("^/!?profile\\.", ""));
        }

        return historyToken;
    }

    @Override
    public void onValueChange(ValueChangeEvent<String> event) {
        // GWT history events enter the same path as direct onHistoryChanged calls.
        onHistoryChanged(event.getValue());
    }

    /**
     * entry point when the url changes
     */
    public void onHistoryChanged(String historyToken) {
        // The previous token is saved before the current one is overwritten, so the query check
        // below can look at both.
        _previousOriginalToken = _currentOriginalToken;
        _currentOriginalToken = rewriteProfileUrl(historyToken);
        final String fixedToken = fixEscapedExclamationMarks(_currentOriginalToken);

        // Writes the normalized token back to the URL without firing a new change event, so
        // "%21abc" shows as "!abc".
        History.replaceItem(fixedToken, false);

        final String tokenWithoutQueryParameters = removeQueryParameters(fixedToken);

        final boolean queryParamsInCurrentHistoryItem = _currentOriginalToken.indexOf('?') != -1;
        final boolean queryParamsInPreviousHistoryItem = _previousOriginalToken != null ? _previousOriginalToken.indexOf('?') != -1 : false;

        // Pfad (token ohne query params) entspricht dem current HistoryState
        final boolean pathHasNotChanged =
                _currentState != null && tokenWithoutQueryParameters.equals(_currentState.getHistoryItem());

        // Example: with current state "/home.5", the token "/home.5?tab=2" returns here without
        // re-rendering, and so does the later return to "/home.5", because the previous token had
        // a query.
        if ((queryParamsInCurrentHistoryItem || queryParamsInPreviousHistoryItem) && pathHasNotChanged) {
            // when query parameters are involved in either the current or previous page state
            // and only the query parameters have changed, we do not trigger full re-render of the page
            return;
        }

        // the current token has changed --> we have to set _currentState so most of the methods (even hashchange) work correctly
        try {
            // Only exceptions thrown synchronously end up below; they lead to a 404 page and a
            // HistoryChangedEvent, and a failure of the 404 page itself is only logged.
            handleNewHistoryToken(tokenWithoutQueryParameters);
        } catch (RuntimeException ex) {
            LoggingUtil.error(this, "Fehler im HistoryItemHandler, zeige 404", ex);
            try {
                setWidget(new FourOhFourWidget(_clientFactory, ex), null);
            } catch (RuntimeException ex2) {
                LoggingUtil.error(this, "OHA! Auch das 404 wirft eine Exception." +
                        " Wir machen gar nichts und verschlucken die Exception", ex2);
            }
            _clientFactory.eventManager().handleEvent(HistoryChangedEvent.INSTANCE);
        }
    }

    @VisibleForTesting
    static String removeQueryParameters(String historyToken) {
        final int indexOfQuestionMark = historyToken.indexOf('?');
        final boolean hasQueryParameters = indexOfQuestionMark != -1;
        String tokenWithoutQueryParameters = historyToken;
        if (hasQueryParameters) {
            tokenWithoutQueryParameters = historyToken.substring(0, indexOfQuestionMark);
        }
        return tokenWithoutQueryParameters;
    }

    @VisibleForTesting
    static String fixEscapedExclamationMarks(String historyToken) {
        final boolean tokenStartsWithAnEscapedExclamationMark = historyToken.startsWith("%21");
        final boolean tokenStartsWithAnEscapedExclamationMarkAndASlash = historyToken.startsWith("/%21");
        if (tokenStartsWithAnEscapedExclamationMark) {
            return "!" + historyToken.substring(3);
        } else if (tokenStartsWithAnEscapedExclamationMarkAndASlash) {
            return "/!" + historyToken.substring(4);
        }
        return historyToken;
    }

    @Nonnull
    private static String removeLeadingSlash(@Nonnull String historyToken) {
        if (historyToken.startsWith("/")) {
            return historyToken.substring(1);
        } else {
            return historyToken;
        }
    }

    private void handleNewHistoryToken(String _historyToken) {
        // Tokens starting with "." or "/." only carry a hash for the page already shown.
        final boolean hashOnly = _historyToken.startsWith(".") || _historyToken.startsWith("/.");
        if (!hashOnly) {
            onHistoryChangedCall(_historyToken);
        } else {
            if (_currentState != null) {
                final String historyItem = _currentState.getHistoryItem();
                // Example: current item "/home.5" and token "/.sec" give "/home.5#.sec", which is
                // written to the URL and resolved again so the new state carries the hash.
                String token = appendOrReplaceHash(historyItem, removeLeadingSlash(_historyToken));

                History.replaceItem(token, false);
                onHistoryChangedCall(token); // der neue CurrentState muss abgerufen werden
            } else {
                // no current state yet: only scroll to the anchor
                scrollToAnchor(removeLeadingSlash(_historyToken));
                _clientFactory.eventManager().handleEvent(HistoryChangedEvent.INSTANCE);
            }
        }
    }

    /**
     * Scans all <a> elements for a matching name and takes the first one. It opens folded parents
     * before scrolling so the anchor is visible, and it returns false when no anchor matches so
     * the caller can keep the hash pending.
     */
    private boolean scrollToAnchor(String name) {
        final NodeList<Element> anchors = Document.get().getElementsByTagName("a");
        for (int i = 0; i < anchors.getLength(); i++) {
            final AnchorElement anchor = AnchorElement.as(anchors.getItem(i));
            if (name.equals(anchor.getName())) {
                FoldUtil.openParents(anchor);

                JustEntityAppWidget.scrollElementIntoViewTopAligned(anchor);

                // invisible anchors (without height) get an extra offset
                final int extraOffset = anchor.getClientHeight() == 0 ? INVISIBLE_ANCHOR_LINEHEIGHT : 0;
                GlobalEventManager.getInstance().fireAdjustEntityScrollPosition(extraOffset);

                return true;
            }
        }
        return false;
    }

    /**
     * Returns {@code historyToken} with {@code #hash} appended, or replaced if {@code #hash} already exists.
     */
    @VisibleForTesting
    static String appendOrReplaceHash(String historyToken, String hash) {
        // The cut is at the first '#': ("a#x", "y") gives "a#y", and ("a", "y") gives "a#y".
        final int hashIndex = historyToken.indexOf('#');
        final String base;
        if (hashIndex > -1) {
            base = historyToken.substring(0, hashIndex);
        } else {
            base = historyToken;
        }
        return base + "#" + hash;
    }

    private void onHistoryChangedCall(String historyToken) {
        // The question is asked before anything changes; the URL already shows the new token while
        // the old page stays until the user answers.
        String question = createHistoryChangeQuestion();
        if (!StringUtil.isBlank(question)) {
            createConfirmLeavePagePopup(historyToken, question).show();
            return;
        }

        cleanupConfirmHistoryChangeListener();
        newHistoryTokenState(historyToken, _currentState, newHistoryTokenState -> {
            // Assigned even when the token could not be resolved or rendering is suppressed, so
            // the next navigation compares against this token.
            _currentState = newHistoryTokenState;

            final boolean renderPage = _historyInterceptor == null
                    || _historyInterceptor.onHistoryChanged(historyToken);
            if (renderPage) {
                // A null state means the token has no handler, its app is missing or the app is
                // not available, and all of these show the 404 page.
                if (newHistoryTokenState == null) {
                    show404Page();
                } else {
                    onHistoryChangedImpl(newHistoryTokenState);
                }
            }
            // Fires after every resolution, whether the page was rendered, suppressed or replaced
            // by the 404 page.
            _clientFactory.eventManager().handleEvent(HistoryChangedEvent.INSTANCE);
        });
    }

    @CheckForNull
    public HistoryTokenState getCurrentHistoryTokenState() {
        return _currentState;
    }

    /**
     * create a tokenState from a given token without any assumptions.
     * The given {@code previousState} should be {@code _currentState}.
     *
     * @param historyItem the new token to be changed to
     * @param previousState the current history state if any
     * @param callback Consumer that is called with the resulting history state or null if no handler
     *                 for the token could be found or the app the token points to is disabled.
     */
    public void newHistoryTokenState(@Nonnull String historyItem, @Nullable HistoryTokenState previousState,
            Consumer<HistoryTokenState> callback) {
        // The callback may run synchronously or later, depending on the handler's getApp. Runtime
        // failures while parsing, finding the handler or calling getApp synchronously all lead to
        // a null result, and a state is built only for a non-null app whose id is among
        // AppConfig's available ids.
        try {
            HistoryTokenAndHandler tokenAndHandler = getTokenAndHandlerForHistoryItem(historyItem);
            if (tokenAndHandler == null) {
                callback.accept(null);
                return;
            }
            HistoryItemHandler handler = tokenAndHandler.getHandler();
            TokenUtil.TokenIdAndParams tokenIdAndParams = tokenAndHandler.getToken();
            handler.getApp(tokenIdAndParams.getTokenId(), tokenIdAndParams.getParams(), app -> {
                if (app == null || !AppConfig.getAvailableAppIds().contains(app.getAppId())) {
                    callback.accept(null);
                } else {
                    callback.accept(new HistoryTokenState(historyItem, tokenIdAndParams, handler, app, previousState));
                }
            });
        } catch (RuntimeException ex) {
            // Parsen, Handler-Zuweisung oder App-Abfrage schlug fehl.
            callback.accept(null);
        }
    }

    /**
     * Parses the given {@code historyItem} to retrieve and return a token, the token's params
     * and the history item handler associated with the token.
     * @param historyItem the history item to be parsed
     * @return a triplet of token, params and handler or null when there is no handler responsible for the given
     *         {@code historyItem}.
     */
    @CheckForNull
    public HistoryTokenAndHandler getTokenAndHandlerForHistoryItem(@Nonnull String historyItem) {
        // A parsed token without a token id, a parse exception or any runtime exception all give
        // null; otherwise the parameters are typed with the handler's param types and defaults.
        try {
            HistoryTokenParser parsed = TokenUtilClient.INSTANCE.parse(historyItem);

            HistoryToken tokenId = parsed.getToken();
            if (tokenId == null) {
                return null;
            }

            HistoryItemHandler handler = historyItemHandlerForToken(tokenId);
            TokenUtil.TokenIdAndParams tokenIdAndParams = parsed.resolveTypedParams(
                handler.getParamTypes(), handler.getDefaultParams()
            );
            return new HistoryTokenAndHandler(tokenIdAndParams, handler);
        } catch (TokenUtil.TokenParseException | RuntimeException exc) {
            return null;
        }
    }

    private void onHistoryChangedImpl(HistoryTokenState newToken) {
        // For a hash-only change the handler chooses between its own element scroll, a full reload
        // and the default anchor scroll.
        if (onlyHashChanged(newToken)) {
            newToken.getHandler().needsReloadWhenHashChanged(newToken, new HistoryItemHandler.NeedsReloadWhenHashChangedCallback() {
                public void scrollToElement(Element element) {
                    JustEntityAppWidget.scrollElementIntoViewTopAligned(element);

                    // Zero-height targets get the same extra offset as in scrollToAnchor.
                    final int extraOffset = element.getClientHeight() == 0 ? INVISIBLE_ANCHOR_LINEHEIGHT : 0;
                    GlobalEventManager.getInstance().fireAdjustEntityScrollPosition(extraOffset);
                }

                public void reload() {
                    // the handler indicated we should do a full reload
                    fullyLoad(newToken);
                }

                public void defaultScroll() {
                    // no handler-specific scrolling to do --> let the default listeners do their work
                    scrollToTokenStateHash(newToken);
                }
            });
        } else {
            fullyLoad(newToken);
        }
    }

    /**
     * Defers handling of entity-change-event and widget creation until everything is ready to do so.
     * Only the most recently created widget gets consumed thanks to the PutWidgetInstance closure logic.
     */
    void fullyLoad(HistoryTokenState state) {
        // Entity handlers first receive onEntityChanged with the parameters, and widget creation
        // starts only in the success callback; other handlers continue at once.
        handleIfEntityChange(state, new ErrorHandlingAsyncCallback<Void>() {

            @Override
            public void handleSuccess(Void result) {
                final HistoryItemHandler.WidgetCreatedCallback callback = new PutWidgetInstance(state);

                // Computed once per load: the page is loading behind an overlay when the overlay
                // is attached and visible and the browser token does not contain the new token id.
                final boolean loadingBehindOverlay = _overlay != null
                        && _overlay.isAttached() && _overlay.isVisible()
                        && !History.getToken().contains(state.getTokenIdAndParams().getTokenId().getToken());

                try {
                    PageTitleCallback titleCallback = new PageTitleCallback() {
                        @Override
                        public void setPageTitle(String pageTitle) {
                            // Titles from superseded callbacks and null titles change nothing, but
                            // a callback that is not behind an overlay still fires the URL change
                            // event.
                            if (_currentPageTitleCallback == this && pageTitle != null) {
                                if (loadingBehindOverlay) {
                                    // während die neue App hinter dem Overlay im Hintergrund lädt, wird
                                    // der Seitentitel der App gesetzt - allerdings würde das den Seiten-Titel direkt ändern
                                    // wenn wir das hier unverändert lassen.
                                    _previousTitle = pageTitle;
                                } else {
                                    setCurrentTitle(pageTitle);
                                }
                            }
                            if (!loadingBehindOverlay) {
                                trackUrlChange();
                            }
                        }
                    };
                    // Stored before createWidget, because the handler may report the title
                    // synchronously.
                    _currentPageTitleCallback = titleCallback;
                    state.getHandler().createWidget(_clientFactory, state, callback, titleCallback);
                } catch (RuntimeException ex) {
                    // A synchronous failure in createWidget goes through the same failure path as
                    // an asynchronous one and shows the 404 page.
                    callback.onCreationFailed(ex);
                }

            }
        });
    }

    /**
     * Dispatches a "locationchange" event on the page window for listeners outside this module.
     */
    @Nonnull
    private native void trackUrlChange() /*-{
        $wnd.dispatchEvent(new Event('locationchange'));
    }-*/;

    /**
     * Liefert das aktuelle Panel-Widget, das per setWidget gesetzt wurde.
     */
    @CheckForNull
    public IsWidget getCurrentWidget() {
        // Null until the first setWidget; onOverlayCreated uses this to treat an overlay as the
        // first content shown.
        return getPanel().getWidget();
    }

    public CoreApp getCurrentApp() {
        return _currentApp;
    }

    /**
     * Lässt ValueChangeHandler mit dem aktuellen Token feuern, auch
     * wenn die URL nicht verändert wurde.
     */
    public void refreshCurrentToken() {
        // Fires the handlers with the unchanged token; a token with query params whose path
        // matches the current state is still skipped in onHistoryChanged.
        History.fireCurrentHistoryState();
    }

    /**
     * Returns whether only the hash fragment differs between the previously and the currently opened page.
     */
    private static boolean onlyHashChanged(HistoryTokenState state) {
        // The previous parts come from the state itself, so a state with no previous state never
        // counts as hash-only.
        TokenUtil.TokenIdAndParams prevState = state.getPreviousTokenIdAndParams();
        TokenUtil.TokenIdAndParams curState = state.getTokenIdAndParams();
        return onlyHashChanged(curState, prevState);
    }


    @VisibleForTesting
    static boolean onlyHashChanged(TokenUtil.TokenIdAndParams curState, TokenUtil.TokenIdAndParams prevState) {
        // Example: previous HOME with params [5] and hash "a", current HOME with [5] and hash "b",
        // gives true; the same hash or different params give false.
        if (prevState == null) {
            return false;
        }
        return Objects.equals(prevState.getTokenId(), curState.getTokenId()) &&
                Objects.equals(prevState.getParams(), curState.getParams()) &&
                !Objects.equals(prevState.getHash(), curState.getHash());
    }

    private void scrollToTokenStateHash(@Nullable HistoryTokenState state) {
        // A null state, an empty hash or a missing hash schedule no scroll.
        if (state == null) {
            return;
        }
        final String hash = state.getTokenIdAndParams().getHash();
        if (ClientStringUtil.hasText(hash)) {
            _contentWithAnchorsAddedEventListener.newHash(hash);
        }
    }

    private void show404Page() {
        // The error page has no state, so no hash scroll is attempted; the title comes from the
        // localized constants.
        setWidget(new FourOhFourWidget(_clientFactory), null);
        final String pageTitle = I18nMediator.BASIC_CONSTANTS.pageTitle404();
        setCurrentTitle(pageTitle);
        trackUrlChange();
    }

    private void handleIfEntityChange(HistoryTokenState state, AsyncCallback<Void> callback) {
        HistoryItemHandler handler = state.getHandler();
        // Entity handlers may finish asynchronously; for all other handlers the callback succeeds
        // synchronously.
        if (handler instanceof WidgetPartOfEntityHistoryItemHandler) {
            ((WidgetPartOfEntityHistoryItemHandler) handler).onEntityChanged(state.getTokenIdAndParams().getParams(), callback);
        } else {
            callback.onSuccess(null);
        }
    }

    @Nonnull
    private HistoryItemHandler historyItemHandlerForToken(HistoryToken token) {
        // Every token id is expected to have a handler; the lookup itself is done by
        // HistoryHandlerForToken.
        return _historyHandlerForToken.get(token);
    }

    @Nonnull
    public JsPromise<CoreApp, Void> getAppFromToken(String token) {
        // Strips one leading "#", then rejects the promise with null when no handler matches or
        // getApp yields null, and resolves it with the app otherwise.
        return JsPromise.create((resolve, reject) -> {
            String normalizedToken = token;

            if (normalizedToken.startsWith("#")) {
                normalizedToken = normalizedToken.substring(1);
            }

            final HistoryTokenAndHandler historyTokenAndHandler = getTokenAndHandlerForHistoryItem(normalizedToken);

            if (historyTokenAndHandler == null) {
                reject.call(null);
            } else {
                final TokenUtil.TokenIdAndParams tokenIdAndParams = historyTokenAndHandler.getToken();

                historyTokenAndHandler.getHandler().getApp(tokenIdAndParams.getTokenId(), tokenIdAndParams.getParams(), app -> {
                    if (app != null) {
                        resolve.call(app);
                    } else {
                        reject.call(null);
                    }
                });
            }
        });
    }

    @Nonnull
    private native void replaceMostRecentHashForDeprecatedLink(String appId, String previousToken) /*-{
        $wnd.myLib.replaceMostRecentHashForDeprecatedLink(appId, previousToken);
    }-*/;

    public void restoreMostRecentHashForDeprecatedLink() {
        // Sends the social app's id and the raw token of the page before the last navigation.
        replaceMostRecentHashForDeprecatedLink(CoreApp.SOCIAL.getAppId().getId(), _previousOriginalToken);
    }
}
