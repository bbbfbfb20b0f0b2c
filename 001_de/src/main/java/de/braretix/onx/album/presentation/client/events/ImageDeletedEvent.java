/*
 * Client event for a deleted image that carries the image id and, when known, the album and its
 * parent. Only the image id is marked non-null, so listeners must allow for the album id or parent
 * id being null.
 */
package de.braretix.onx.album.presentation.client.events;

import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.common.presentation.client.events.ClientEventWithParentId;
import de.braretix.onx.container.shared.model.GlobalId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ImageDeletedEvent implements ClientEventWithParentId {

  private final GlobalId _albumParendId;
  private final AlbumId _albumId;
  private final AlbumImageId _imageId;

  public ImageDeletedEvent(@Nullable final GlobalId albumParendId, @Nullable final AlbumId albumId,
          @Nonnull final AlbumImageId imageId) {
    _albumParendId = albumParendId;
    _albumId = albumId;
    _imageId = imageId;
  }

  @Override
  public GlobalId getParentId() {
    // Implements the ClientEventWithParentId contract and can return null, because the constructor
    // accepts a null parent.
    return _albumParendId;
  }

  @Nonnull
  public AlbumImageId getImageId() {
    return _imageId;
  }

  @CheckForNull
  public AlbumId getAlbumId() {
    // CheckForNull tells callers to test the result, since the constructor accepts a null album
    // id.
    return _albumId;
  }

}
