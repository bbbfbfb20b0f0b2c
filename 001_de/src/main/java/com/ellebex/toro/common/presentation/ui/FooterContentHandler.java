/*
 * Handles history tokens for the footer info pages (about, imprint, terms and so on). It reads the
 * footer type from the token's first string parameter and loads RegistrationModule asynchronously.
 * It then asks the module for the footer content widget and hands the result to the widget
 * callback. Along the way it sets a localized page title for known footer types. Any page of this
 * kind is assigned to the SOCIAL app.
 */
package com.ellebex.toro.common.presentation.ui;

import com.ellebex.toro.client.RegistrationModule;
import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.util.HistoryToken;

import java.util.List;
import java.util.function.Consumer;

public final class FooterContentHandler extends AbstractHistoryItemHandler {

    /**
     * Single shared instance; the constructor is private, so this is the only way to obtain the
     * handler.
     */
    public static final FooterContentHandler INSTANCE = new FooterContentHandler();

    private FooterContentHandler() {
        super();
    }

    @Override
    public void createWidget(final ClientFactory clientFactory, final HistoryTokenState state,
            final HistoryItemHandler.WidgetCreatedCallback callback, final PageTitleCallback pageTitleCallback) {
        // The widget is only built once the module has loaded, so callback results always arrive
        // asynchronously.
        RegistrationModule.createAsync(new RegistrationModule.RegistrationModuleClientCallback() {

            @Override
            public void onSuccess(final RegistrationModule instance) {
                // The try covers parsing, title lookup and widget creation, so an
                // IllegalArgumentException from any of them ends in onCreationFailed instead of
                // propagating.
                try {
                    final InfoPage.FooterType footerType = InfoPage.FooterType
                            .fromUrlParam(state.getTokenIdAndParams().stringParam(0));
                    final String pageTitle;

                    pageTitle = handlePageTitle(footerType);
                    callback.onWidgetCreated(instance.createFooterContent(footerType, pageTitle, clientFactory));

                } catch (final IllegalArgumentException e) {
                    // the state could not be parsed: return the most meaningful error
                    callback.onCreationFailed(e);
                }
            }

            // Maps each listed footer type to its localized title and pushes it to
            // pageTitleCallback. For an unlisted type the title stays null, no page title is set,
            // and null is passed on to createFooterContent.
            private String handlePageTitle(final InfoPage.FooterType footerType) {

                String pageTitle;
                switch (footerType) {
                case ABOUT:
                    pageTitle = I18nMediator.FOOTERPAGES.uebertoro();
                    break;
                case ARTICLES_OF_ASSOCIATION:
                    pageTitle = I18nMediator.FOOTERPAGES.articlesOfAssociation();
                    break;
                case DATA_PROTECTION:
                    pageTitle = I18nMediator.FOOTERPAGES.datenschutz();
                    break;
                case HELP:
                    pageTitle = I18nMediator.FOOTERPAGES.hilfe();
                    break;
                case IMPRINT:
                    pageTitle = I18nMediator.FOOTERPAGES.impressum();
                    break;
                case PRESS:
                    pageTitle = I18nMediator.FOOTERPAGES.presse();
                    break;
                case TERMS:
                    pageTitle = I18nMediator.FOOTERPAGES.agb();
                    break;

                default:
                    pageTitle = null;
                    break;
                }

                if (pageTitle != null) {
                    pageTitleCallback.setPageTitle(pageTitle);
                }
                return pageTitle;
            }
        });
    }

    @Override
    public Object[] getDefaultParams() {
        // No default parameters, so the token must carry the footer type itself.
        return null;
    }

    @Override
    public String getParamTypes() {
        return "S";
    }

    @Override
    public void getApp(HistoryToken token, List<?> params, Consumer<CoreApp> callback) {
        // Answers synchronously with a fixed app, ignoring the token and its parameters.
        callback.accept(CoreApp.SOCIAL);
    }

}
