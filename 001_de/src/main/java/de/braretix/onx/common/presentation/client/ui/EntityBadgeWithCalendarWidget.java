/*
 * Entity badge whose picture is a calendar sheet of the start date. The constructor adds the
 * picture first and then the standard detail rows.
 */
package de.braretix.onx.common.presentation.client.ui;

import de.braretix.onx.container.shared.model.EntityBadge;

import javax.annotation.Nonnull;

public class EntityBadgeWithCalendarWidget extends EntityBadgeWidget<EntityBadge> {

    public EntityBadgeWithCalendarWidget(@Nonnull EntityBadge entity, boolean first, boolean last) {
        super(entity, first, last);

        addCalendarPicture();
        addNormalDetails();
    }
}
