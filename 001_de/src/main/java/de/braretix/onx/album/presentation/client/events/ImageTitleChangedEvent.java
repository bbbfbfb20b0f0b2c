/*
 * Client event carrying an image id and that image's new title, both set at construction and
 * marked non-null.
 */
package de.braretix.onx.album.presentation.client.events;

import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.common.presentation.client.events.ClientEvent;

import javax.annotation.Nonnull;

public class ImageTitleChangedEvent implements ClientEvent {

  private final AlbumImageId _id;
  private final String _newTitle;

  public ImageTitleChangedEvent(@Nonnull final AlbumImageId id, @Nonnull final String newTitle) {
    // The two fields are independent, so the order of these assignments does not matter.
    _newTitle = newTitle;
    _id = id;
  }

  @Nonnull
  public AlbumImageId getId() {
    return _id;
  }

  @Nonnull
  public String getNewTitle() {
    return _newTitle;
  }

}
