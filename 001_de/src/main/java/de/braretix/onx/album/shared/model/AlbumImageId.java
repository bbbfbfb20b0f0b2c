package de.braretix.onx.album.shared.model;

import de.braretix.onx.common.shared.model.JCMediaContentId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of an image in an album; string form {@code ALBUM_IMAGE,number}.
 */
public class AlbumImageId extends GlobalId implements JCMediaContentId {

	/**
	 * Ids travel between server and GWT client, so the serial form must stay stable.
	 */
	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected AlbumImageId() {
	}

	public AlbumImageId(final long id) {
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.ALBUM_IMAGE;
	}

	/**
	 * This accept serves visitors over all item ids.
	 */
	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * This accept serves visitors over media content ids.
	 */
	@Override
	public <T> T accept(@Nonnull final JCMediaContentId.Visitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * The id of the given number, or null for null.
	 */
	@CheckForNull
	public static AlbumImageId valueOf(@Nullable final Long id) {
		// Unboxes only after the null check; for example 7L gives the id 7.
		return id == null ? null : new AlbumImageId(id.longValue());
	}

	/**
	 * Reads the string form {@code ALBUM_IMAGE,number} or the bare number; null or an empty string give
	 * null.
	 *
	 * @throws IdParseException for any other string
	 */
	@CheckForNull
	public static AlbumImageId parse(@Nullable final String value) {
		// A string of only blanks counts as empty too, because of the trim.
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		// "ALBUM_IMAGE,7" and "7" both give the id 7.
		return new AlbumImageId(parseNumber(value, ItemType.ALBUM_IMAGE));
	}
}
