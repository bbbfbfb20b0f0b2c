/*
 * Event carrying the joined entities as an immutable map keyed by entity id, built from a single
 * entity or from any iterable of them.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.google.common.collect.ImmutableMap;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Fired after a user joined an entity.
 *
 */
public class JoinEntityEvent implements ClientEvent {

    private final Map<EntityId, ? extends EntityInfo> _entities;

    public JoinEntityEvent(@Nonnull final EntityInfo entity) {
        _entities = ImmutableMap.of(entity.getId(), entity);
    }

    public JoinEntityEvent(@Nonnull final Iterable<? extends EntityInfo> values) {
        // The builder keeps insertion order and build() throws IllegalArgumentException if two
        // entities share an id; an empty iterable gives an empty map.
        final ImmutableMap.Builder<EntityId, EntityInfo> mapBuilder = new ImmutableMap.Builder<EntityId, EntityInfo>();
        for (final EntityInfo ei : values) {
            mapBuilder.put(ei.getId(), ei);
        }
        _entities = mapBuilder.build();
    }

    @Nonnull
    public Map<EntityId, ? extends EntityInfo> getEntities() {
        return _entities;
    }

}
