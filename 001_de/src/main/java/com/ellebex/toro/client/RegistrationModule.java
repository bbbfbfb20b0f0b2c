/*
 * Hands out one lazily created RegistrationModule through a callback, and builds InfoPage footer
 * content from a footer type, title and client factory. Nothing in this class calls onUnavailable,
 * so subclasses only see onSuccess from createAsync.
 */
package com.ellebex.toro.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.InfoPage;
import com.ellebex.toro.util.client.LoggingUtil;
import com.ellebex.toro.util.client.WidgetUtil;

import de.braretix.onx.common.presentation.client.ClientFactory;

public final class RegistrationModule {

    private static RegistrationModule _instance;

    private RegistrationModule() {
        super();
    }

    public InfoPage createFooterContent(final InfoPage.FooterType footerType, final String title,
            final ClientFactory clientFactory) throws IllegalStateException {
        return new InfoPage(footerType, title, clientFactory);
    }

    /**
     * The instance lives in a static field, so every call after the first reuses it. onSuccess
     * runs synchronously before createAsync returns.
     */
    public static void createAsync(final RegistrationModuleClientCallback client) {
        if (_instance == null) {
            _instance = new RegistrationModule();
        }
        client.onSuccess(_instance);
    }

    public abstract static class RegistrationModuleClientCallback {
        public abstract void onSuccess(final RegistrationModule registrationModule);

        /**
         * Default for subclasses: shows a popup with the localized runAsyncOnUnavailable text and
         * logs the error's message at debug level.
         */
        public void onUnavailable(final Throwable err) {
            WidgetUtil.showPopUp(1, I18nMediator.EXCEPTION.runAsyncOnUnavailable());
            LoggingUtil.debug(this, err.getMessage());
        }
    }
}
