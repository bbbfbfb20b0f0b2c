/*
 * Shows one static footer page, such as about, terms or help, under a small header whose
 * breadcrumb is the given title. FooterType ties each page to the string used in the URL, and
 * fromUrlParam maps that string back to a constant. The constructor builds the header, fills the
 * shared HTML widget through handleFooterType, then hands header and content container to the base
 * page. Calling handleFooterType again later replaces the text shown.
 */
package com.ellebex.toro.common.presentation.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JustBasePageImpl;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderView;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderViewPresenter;

import javax.annotation.Nonnull;

public class InfoPage extends JustBasePageImpl {

    public static enum FooterType {
        ABOUT("about"), DATA_PROTECTION("data_protection"), IMPRINT("imprint"), PRESS(
                "press"), TERMS(
                "terms"), HELP(
                "help"), ARTICLES_OF_ASSOCIATION("articles_of_association");

        private final String _urlParameter;

        private FooterType(@Nonnull final String urlParam) {
            _urlParameter = urlParam;
        }

        public String getUrlParam() {
            return _urlParameter;
        }

        @Nonnull
        public static FooterType fromUrlParam(@Nonnull final String param) {
            // Linear search over all constants with a case-sensitive match: "press" yields PRESS,
            // while "Press" or null matches nothing and reaches the exception below.
            for (final FooterType type : values()) {
                if (type.getUrlParam().equals(param)) {
                    return type;
                }
            }
            throw new IllegalArgumentException("no footer type: " + param);
        }
    }

    private final HTML _html = new HTML();
    private final SmallHeaderView _headerView;

    public InfoPage(final FooterType type, final String title, final ClientFactory clientFactory)
            throws IllegalArgumentException {

        super();
        _headerView = new SmallHeaderViewPresenter(clientFactory).getView();
        _headerView.setBreadcrumb(title);
        // Runs before the container is assembled, so an unknown type throws here and no page is
        // built.
        handleFooterType(type);

        final FlowPanel container = new FlowPanel();
        container.setStyleName("footerContent");
        container.add(_html);

        initWidget(_headerView, container);
    }

    public void handleFooterType(final FooterType footerType)
            throws IllegalArgumentException {
        // A null footerType makes this switch throw NullPointerException rather than reaching
        // default.
        switch (footerType) {
        case ABOUT:
            // Some texts are stored as several message parts and joined in order into one HTML
            // string, for example seven parts for TERMS.
            final StringBuffer sb = new StringBuffer();
            sb.append(I18nMediator.FOOTERPAGES.uebertoroText());
            sb.append(I18nMediator.FOOTERPAGES.uebertoroTextPart2());
            sb.append(I18nMediator.FOOTERPAGES.uebertoroTextPart3());
            // The text is set as HTML, so markup inside the messages is rendered.
            _html.setHTML(sb.toString());
            break;
        case DATA_PROTECTION:
            final StringBuffer sb1 = new StringBuffer();
            sb1.append(I18nMediator.FOOTERPAGES.datenschutzTextPart1());
            sb1.append(I18nMediator.FOOTERPAGES.datenschutzTextPart2());
            sb1.append(I18nMediator.FOOTERPAGES.datenschutzTextPart3());
            sb1.append(I18nMediator.FOOTERPAGES.datenschutzTextPart4());
            _html.setHTML(sb1.toString());
            break;
        case IMPRINT:
            _html.setHTML(I18nMediator.FOOTERPAGES
                    .impressumText());
            break;
        case PRESS:
            _html.setHTML(I18nMediator.FOOTERPAGES
                    .presseText());
            break;
        case TERMS:
            final StringBuffer agb = new StringBuffer();
            agb.append(I18nMediator.FOOTERPAGES.agbTextPart1());
            agb.append(I18nMediator.FOOTERPAGES.agbTextPart2());
            agb.append(I18nMediator.FOOTERPAGES.agbTextPart3());
            agb.append(I18nMediator.FOOTERPAGES.agbTextPart4());
            agb.append(I18nMediator.FOOTERPAGES.agbTextPart5());
            agb.append(I18nMediator.FOOTERPAGES.agbTextPart6());
            agb.append(I18nMediator.FOOTERPAGES.agbTextPart7());
            _html.setHTML(agb.toString());
            break;

        case HELP:
            _html.setHTML(I18nMediator.FOOTERPAGES
                    .hilfeText());
            break;

        case ARTICLES_OF_ASSOCIATION:
            _html.setHTML(I18nMediator.FOOTERPAGES
                    .articlesOfAssociationText());
            break;

        // Unreachable for the current constants; only a constant added to FooterType without a
        // case here ends up in this exception.
        default:
            throw new IllegalArgumentException("unhandled footer type: " + footerType);
        }
    }
}
