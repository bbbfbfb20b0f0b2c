/*
 * Immutable client event that carries only an entity id, fixed at construction and read back
 * through getEntityId.
 */
package de.braretix.onx.container.presentation.client;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityDetailsNotVisibleEvent implements ClientEvent {
  private final EntityId _entityId;

  public EntityDetailsNotVisibleEvent(final EntityId entityId) {
    _entityId = entityId;
  }

  @Nonnull
  public EntityId getEntityId() {
    return _entityId;
  }
}
