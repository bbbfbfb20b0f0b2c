/*
 * Picks one of three child-list widgets for a parent entity and child type. The checks run in
 * order: the slideshow teaser first, then the child type's duration option, with the plain child
 * list as the fallback.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.shared.model.ChildEntityTeaserSortType;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.teasers.StaticTeaser;
import de.braretix.onx.container.shared.model.teasers.TeaserType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EntityChildListFactory {


    @Nonnull
    public static Widget createEntityChildListWidget(@Nonnull final ClientFactory clientFactory,
                                                     @Nonnull final EntityId parentId,
                                                     final boolean showAddLink,
                                                     @Nonnull final EntityType childType,
                                                     final boolean simplePager,
                                                     @Nonnull final TeaserType teaserType,
                                                     final int numberOfTeasers,
                                                     @Nonnull final ChildEntityTeaserSortType childEntityTeaserSortOrder,
                                                     @Nullable final String customizedTitle) {
        // Checked first, so a slideshow teaser wins even for child types with a duration option.
        // The slideshow widget gets the entity factory but not the add link, pager flag or
        // customized title.
        if (StaticTeaser.SLIDESHOW_TEASER.equals(teaserType)) {
            return new EntityChildrenSlideShowWidget(
                    clientFactory.entityFactory(), parentId, childType,
                    teaserType, numberOfTeasers,
                    childEntityTeaserSortOrder);
        } else if(HostPropertiesMediator.getClientEntityConfig(childType).getDurationTimeOption() != EntityDurationTimeOption.OFF) {
            // Used when the child type's configured duration option is anything but OFF; it takes
            // the whole client factory and every list argument.
            return new EntityWithDurationListWidget(clientFactory, parentId, showAddLink, childType,
                    simplePager,
                    teaserType, numberOfTeasers, childEntityTeaserSortOrder, customizedTitle);
        } else {
            // The fallback list, for non-slideshow teasers whose child type has the duration
            // option OFF.
            return new EntityChildListWidget(parentId, showAddLink, childType,
                    simplePager,
                    teaserType, numberOfTeasers, childEntityTeaserSortOrder,customizedTitle,
                    clientFactory);
        }
    }


}
