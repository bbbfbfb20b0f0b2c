/*
 * Entity badge that shows the entity's logo as its picture, linked to the entity overview,
 * followed by the standard detail rows. The picture is added before the details, mirroring the
 * calendar variant.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.container.presentation.client.ui.EntityLogoCreator;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityBadge;

import javax.annotation.Nonnull;

public class EntityBadgeWithPictureWidget extends EntityBadgeWidget<EntityBadge> {

    public EntityBadgeWithPictureWidget(@Nonnull EntityBadge entity, boolean first, boolean last) {
        super(entity, first, last);

        addPicture();
        addNormalDetails();
    }

    private void addPicture() {
        final AnchorPanel anchorPanel = new AnchorPanel();
        Widget logo = EntityLogoCreator.DEFAULT.create(_badge, false);
        // With no logo, the anchor is still set as the image and still links to the overview, but
        // it shows nothing.
        if (logo != null) {
            anchorPanel.add(logo);
        }
        anchorPanel.setTargetHistoryToken(EntityOverviewHandler.token(_badge.getId()));
        setImage(anchorPanel);
    }

}
