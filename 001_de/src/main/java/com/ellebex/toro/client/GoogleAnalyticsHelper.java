/*
 * Sends a Google Analytics page view each time the history token changes. create registers an
 * instance for HistoryChangedEvent only when the account has text. Each event reads the current
 * History token and passes it, with the stored account, to a native JavaScript method.
 */
package com.ellebex.toro.client;

import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.client.event.HistoryChangedEvent;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.gwt.user.client.History;

import de.braretix.onx.common.presentation.client.events.EventManager;

import javax.annotation.Nonnull;

public final class GoogleAnalyticsHelper implements EventListener<HistoryChangedEvent> {

    private final String _account;

    private GoogleAnalyticsHelper(final String account) {
        _account = account;
    }

    /**
     * With a null or empty account no listener is registered, so no tracking calls are ever made.
     */
    public static void create(final String account, @Nonnull final EventManager eventManager) {
        if (ClientStringUtil.hasText(account)) {
            eventManager.registerListener(HistoryChangedEvent.class,
                    new GoogleAnalyticsHelper(account));
        }
    }

    @Override
    public void handleEvent(final HistoryChangedEvent event) {
        final String token = History.getToken();
        LoggingUtil.info(this, "GoogleAnalyticsHelper " + token);
        // Runtime exceptions from the native call are logged and kept inside the handler, so a
        // tracking failure does not escape handleEvent.
        try {
            trackGoogleAnalytics(_account, token);
        } catch (final RuntimeException t) {
            LoggingUtil.error(this, "" + t);
        }
    }

    /**
     * Creates the window's _gaq array if absent and pushes the account and page-view commands. It
     * then inserts a script element for ga.js before the page's first script tag, using the ssl
     * host for https pages and the www host otherwise.
     */
    public static native void trackGoogleAnalytics(String account, String token) /*-{
        if (!$wnd._gaq) {
            $wnd._gaq = [];
        }
        $wnd._gaq.push([ 'f._setAccount', account ]);
        $wnd._gaq.push([ 'f._trackPageview', token ]);

        (function() {
            var ga = $wnd.document.createElement('script');
            ga.type = 'text/javascript';
            ga.async = true;
            ga.src = ('https:' == $wnd.document.location.protocol ? 'https://ssl'
                    : 'http://www')
                    + '.google-analytics.com/ga.js';
            var s = $wnd.document.getElementsByTagName('script')[0];
            s.parentNode.insertBefore(ga, s);
        })();
    }-*/;
}
