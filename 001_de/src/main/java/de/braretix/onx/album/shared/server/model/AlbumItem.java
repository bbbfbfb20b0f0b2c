package de.braretix.onx.album.shared.server.model;

import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.DBAlbum;
import de.braretix.onx.container.shared.server.model.Item;

import javax.annotation.Nonnull;

/**
 * A loaded album as an {@link Item}, for the authorization checks.
 */
public class AlbumItem implements Item<AlbumId> {

	/**
	 * Keeps the album itself, so getId reflects an id set after construction.
	 */
	private final DBAlbum _album;

	public AlbumItem(@Nonnull final DBAlbum album) {
		_album = album;
	}

	@Override
	@Nonnull
	public AlbumId getId() {
		return _album.getId();
	}
}
