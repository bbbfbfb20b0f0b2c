/*
 * Renders one person teaser as HTML for cell-based lists, showing the person's extra-small image
 * and full name. These are wrapped in a link to the person's profile when the person is visible,
 * and in a plain span otherwise.
 */
package de.braretix.onx.like.presentation.client.ui;

import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.client.SafeHtmlTemplates;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeUri;
import com.google.gwt.safehtml.shared.UriUtils;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.ui.ReactProfileComponent;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

public class PersonTeaserCell extends AbstractCell<PersonTeaserModel> {

    public PersonTeaserCell() {
        super();
    }

    private static final TeaserTemplate TEMPLATE = GWT.create(TeaserTemplate.class);

    @Override
    public void render(Cell.Context context, PersonTeaserModel value, SafeHtmlBuilder sb) {
        // The image URL is built from the person's logo and passed to the template as a SafeUri
        // via UriUtils.fromSafeConstant; both branches use the same URI.
        final SafeUri fullXSmallUserImagePath =
                UriUtils.fromSafeConstant(ImageUrlUtil.getFullXSmallUserImageUrl(value.getLogo()));
        if (value.isVisible()) {
            sb.append(TEMPLATE.linkedCell(ReactProfileComponent.token(value.getId()), fullXSmallUserImagePath,
                    PersonUtil.fullName(value)));
        } else {
            sb.append(TEMPLATE.notLinkedCell(fullXSmallUserImagePath, PersonUtil.fullName(value)));
        }
    }

    @ParametersAreNonnullByDefault
    interface TeaserTemplate extends SafeHtmlTemplates {
        @Template("<a class='teaser-in-popup' href='#{0}'><img src='{1}'/><span>{2}</span></a>")
        @Nonnull
        SafeHtml linkedCell(final String token, final SafeUri imagePath, final String fullName);

        @Template("<span class='teaser-in-popup unlinked-teaser-in-popup'><img src='{0}'/><span>{1}</span></span>")
        @Nonnull
        SafeHtml notLinkedCell(final SafeUri imagePath, final String fullName);
    }
}
