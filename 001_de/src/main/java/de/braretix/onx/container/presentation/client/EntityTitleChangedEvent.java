/*
 * Immutable client event that reports a changed entity title together with the type of that
 * entity. The title may be null, and the entity type is required and returned unchanged.
 */
package de.braretix.onx.container.presentation.client;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EntityTitleChangedEvent implements ClientEvent {

  private final String _newTitle;
  private final EntityType _entityType;

  public EntityTitleChangedEvent(@Nullable final String newTitle,
      @Nonnull final EntityType entityType) {
    _newTitle = newTitle;
    _entityType = entityType;
  }

  @CheckForNull
  public String getNewTitle() {
    return _newTitle;
  }

  @Nonnull
  public EntityType getEntityType() {
    return _entityType;
  }

}
