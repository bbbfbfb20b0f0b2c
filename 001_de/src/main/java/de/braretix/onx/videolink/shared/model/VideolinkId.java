package de.braretix.onx.videolink.shared.model;

import de.braretix.onx.common.shared.model.JCMediaContentId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of a video link; string form {@code VIDEOLINK,number}.
 */
public class VideolinkId extends GlobalId implements JCMediaContentId {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected VideolinkId() {
	}

	public VideolinkId(final long id) {
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		// Every id of this class reports VIDEOLINK, whatever number it holds.
		return ItemType.VIDEOLINK;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		// Calls the visitor's overload for VideolinkId, so visitors tell video links from other
		// ids without casts.
		return visitor.visit(this);
	}

	@Override
	public <T> T accept(@Nonnull final JCMediaContentId.Visitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * The id of the given number, or null for null.
	 */
	@CheckForNull
	public static VideolinkId valueOf(@Nullable final Long id) {
		// Unboxes only after the null check, so null gives null instead of a NullPointerException.
		return id == null ? null : new VideolinkId(id.longValue());
	}

	/**
	 * Reads the string form {@code VIDEOLINK,number} or the bare number; null or an empty string give
	 * null.
	 *
	 * @throws IdParseException for any other string
	 */
	@CheckForNull
	public static VideolinkId parse(@Nullable final String value) {
		// A string of spaces only counts as empty too.
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		return new VideolinkId(parseNumber(value, ItemType.VIDEOLINK));
	}
}
