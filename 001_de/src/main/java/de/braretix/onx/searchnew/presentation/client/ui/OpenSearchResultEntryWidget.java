/*
 * Renders one OpenSearch result as a badge: a title row whose link opens in a new window and, only
 * when the description has text, a description row. The link URI passes through
 * UriUtils.sanitizeUri, and the description through SimpleHtmlSanitizer before it is shown as
 * HTML.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.common.shared.i18n.SearchProviderConstants;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.InlineHTML;

import de.braretix.onx.common.presentation.client.ui.BadgeWidgetBase;
import de.braretix.onx.searchnew.shared.model.OpenSearchResultEntry;

import javax.annotation.Nonnull;

public final class OpenSearchResultEntryWidget extends BadgeWidgetBase {

    public OpenSearchResultEntryWidget(final @Nonnull OpenSearchResultEntry entry, final @Nonnull SearchProviderConstants constants, boolean first, boolean last) {

        super(first, last);

        final Anchor anchor = new Anchor(entry.getTitle(), UriUtils.sanitizeUri(entry.getLink()));
        anchor.setTarget("_blank");

        addDetailsRow(constants.getResultTitleLabel(), anchor);

        final String description = entry.getDescription();
        // A description that is null or has no text produces no row at all.
        if (ClientStringUtil.hasText(description)) {
            addContentRow(constants.getResultDescriptionLabel(), description);
        }
    }

    private void addContentRow(final @Nonnull String label, final @Nonnull String content) {
        // SimpleHtmlSanitizer keeps only a small set of simple tags and escapes everything else.
        addDetailsRow(label, new InlineHTML(SimpleHtmlSanitizer.sanitizeHtml(content)));
    }
}
