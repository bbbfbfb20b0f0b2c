package de.braretix.onx.album.shared.server.model;

import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.album.shared.model.DBAlbumImage;
import de.braretix.onx.container.shared.server.model.Item;

import javax.annotation.Nonnull;

/**
 * A loaded album image as an {@link Item}, for the authorization checks.
 */
public final class AlbumImageItem implements Item<AlbumImageId> {

	private final AlbumImageId _id;

	/**
	 * Keeps only the id, so later changes to the image do not reach the item.
	 */
	private AlbumImageItem(final AlbumImageId id) {
		_id = id;
	}

	/** The image as item. */
	@Nonnull
	public static AlbumImageItem of(@Nonnull final DBAlbumImage image) {
		return new AlbumImageItem(image.getId());
	}

	@Override
	@Nonnull
	public AlbumImageId getId() {
		return _id;
	}
}
