/*
 * Client event naming a changed album together with its parent id, both fixed at construction.
 */
package de.braretix.onx.album.presentation.client.events;

import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.container.shared.model.GlobalId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The class-level annotation marks both constructor parameters non-null; neither is checked here.
 */
@ParametersAreNonnullByDefault
public class AlbumChangedEvent implements ClientEvent {

  private final GlobalId _parentId;
  private final AlbumId _albumId;

  public AlbumChangedEvent(final GlobalId parentId, final AlbumId albumId) {
    _parentId = parentId;
    _albumId = albumId;
  }

  @Nonnull
  public GlobalId getParentId() {
    return _parentId;
  }

  @Nonnull
  public AlbumId getAlbumId() {
    return _albumId;
  }

}
