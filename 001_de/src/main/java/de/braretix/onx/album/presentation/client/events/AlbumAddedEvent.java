/*
 * Client event holding the id passed at construction, read back through getParentId.
 */
package de.braretix.onx.album.presentation.client.events;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.container.shared.model.GlobalId;

import javax.annotation.Nonnull;

public class AlbumAddedEvent implements ClientEvent {

  private final GlobalId _entityId;

  public AlbumAddedEvent(@Nonnull final GlobalId entityId) {
    _entityId = entityId;
  }

  @Nonnull
  public GlobalId getParentId() {
    // Returns the id given to the constructor, stored as _entityId.
    return _entityId;
  }

}
