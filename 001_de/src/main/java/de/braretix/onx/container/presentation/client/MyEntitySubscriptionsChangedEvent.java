/*
 * Client event carrying an entity type that is fixed at construction and may be null. Listeners
 * reading getEntityType must handle the no-type case.
 */
package de.braretix.onx.container.presentation.client;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MyEntitySubscriptionsChangedEvent implements ClientEvent {

    private final EntityType _entityType;

    public MyEntitySubscriptionsChangedEvent(@Nullable final EntityType entityType) {
        _entityType = entityType;
    }

    @CheckForNull
    public EntityType getEntityType() {
        return _entityType;
    }
}
