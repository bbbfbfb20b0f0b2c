/*
 * Client event signalling that an entity changed. It carries the entity's id, which is required,
 * and its type, which may be null, so handlers must check getEntityType before use. Both values
 * are fixed at construction and cannot change afterwards.
 */
package de.braretix.onx.container.presentation.client;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityChangedEvent implements ClientEvent {

    private final EntityId _entityId;
    private final EntityType _entityType;

    public EntityChangedEvent(final EntityId entityId, final @Nullable EntityType entityType) {
        _entityId = entityId;
        _entityType = entityType;
    }

    /**
     * Gets the entity id.
     *
     * @return entity id
     */
    public @Nonnull
    EntityId getEntityId() {
        return _entityId;
    }

    /**
     * Gets the entity type.
     *
     * @return entity type
     */
    public @CheckForNull
    EntityType getEntityType() {
        return _entityType;
    }
}
