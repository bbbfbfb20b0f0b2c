package de.braretix.onx.album.shared.model;

import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of an image album; string form {@code ALBUM,number}.
 */
public class AlbumId extends GlobalId {

	/**
	 * Ids travel between server and GWT client, so the serial form must stay stable.
	 */
	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected AlbumId() {
	}

	public AlbumId(final long id) {
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.ALBUM;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * The id of the given number, or null for null.
	 */
	@CheckForNull
	public static AlbumId valueOf(@Nullable final Long id) {
		// Unboxes only after the null check; for example 42L gives the id 42.
		return id == null ? null : new AlbumId(id.longValue());
	}

	/**
	 * Reads the string form {@code ALBUM,number} or the bare number; null or an empty string give
	 * null.
	 *
	 * @throws IdParseException for any other string
	 */
	@CheckForNull
	public static AlbumId parse(@Nullable final String value) {
		// A string of only blanks counts as empty too, because of the trim.
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		// "ALBUM,42" and "42" both give the id 42.
		return new AlbumId(parseNumber(value, ItemType.ALBUM));
	}
}
