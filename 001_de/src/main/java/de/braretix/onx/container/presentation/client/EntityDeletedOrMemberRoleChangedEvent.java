/*
 * Immutable client event that carries an entity's id and type together with a boolean fixed at
 * construction. The three values are read back through getters, and isEntityDeleted returns the
 * flag exactly as given to the constructor.
 */
package de.braretix.onx.container.presentation.client;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityDeletedOrMemberRoleChangedEvent implements ClientEvent {
  private final EntityId _entityId;
  private final EntityType _entityType;
  private final boolean _entityDeleted;

  public EntityDeletedOrMemberRoleChangedEvent(final EntityId entityId, final EntityType entityType, final boolean entityDeleted) {
    _entityId = entityId;
    _entityType = entityType;
    _entityDeleted = entityDeleted;
  }

  @Nonnull
  public EntityId getEntityId() {
    return _entityId;
  }
  
  @Nonnull
  public EntityType getEntityType() {
    return _entityType;
  }

  public boolean isEntityDeleted() {
    return _entityDeleted;
  }

}
