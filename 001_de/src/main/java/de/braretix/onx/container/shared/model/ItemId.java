package de.braretix.onx.container.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of any item of the platform (entity, profile, album, drive document, ...). Its string form is
 * {@code TYPE,value} (for example {@code ENTITY,42}), the form the REST APIs and the mobile gateway
 * exchange; {@link #parse(String)} reads it back to the same id.
 */
public abstract class ItemId implements SearchableId {

	private static final long serialVersionUID = 1L;

	/** Separates the type prefix from the value in the string form. */
	public static final String SEPARATOR = ",";

	protected ItemId() {
	}

	/**
	 * The kind of item this id names.
	 */
	@Nonnull
	public abstract ItemType getType();

	/**
	 * The value part of the string form, without the type prefix.
	 */
	@Nonnull
	public abstract String getValueAsString();

	/**
	 * Calls the visitor method for the concrete id class.
	 */
	public abstract <T> T accept(@Nonnull ItemIdVisitor<T> visitor);

	/**
	 * The string form {@code TYPE,value} that {@link #parse(String)} reads back.
	 */
	@Override
	@Nonnull
	public String asString() {
		// For type CHAT and value "a,b" this gives "CHAT,a,b". parse reads that back because it
		// splits at the first comma only.
		return getType().name() + SEPARATOR + getValueAsString();
	}

	/**
	 * Reads an id from its string form {@code TYPE,value}.
	 *
	 * @throws IdParseException if the string has no known type prefix or a value that does not fit
	 *             the type
	 */
	@Nonnull
	public static ItemId parse(@Nullable final String value) {
		if (value == null) {
			throw new IdParseException("no item id given");
		}
		final int separator = value.indexOf(SEPARATOR);
		// A leading comma (no type) or a trailing one (no value) throws.
		if (separator <= 0 || separator == value.length() - 1) {
			throw new IdParseException("not an item id: " + value);
		}
		// The prefix is matched case-sensitively and is not trimmed, so " ENTITY,42" and
		// "entity,42" have unknown types.
		final ItemType type = ItemType.getItemTypeByName(value.substring(0, separator));
		if (type == null) {
			throw new IdParseException("unknown item type in id: " + value);
		}
		return create(type, value.substring(separator + 1));
	}

	/**
	 * Like {@link #parse(String)}, but returns null for null or a malformed string.
	 */
	@CheckForNull
	public static ItemId parseSafe(@Nullable final String value) {
		try {
			return value == null ? null : parse(value);
		} catch (final IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Builds the id of the given type from the value part of its string form.
	 */
	@Nonnull
	static ItemId create(@Nonnull final ItemType type, @Nonnull final String value) {
		switch (type) {
			case DRIVE_DOCUMENT:
				return new de.braretix.onx.drive.shared.model.DriveDocumentId(value);
			case DRIVE_SHARE:
				return new de.braretix.onx.drive.shared.model.DriveShareId(value);
			case POST:
				return new NewsPostId(value);
			case CHANNEL:
				return new NewsChannelId(value);
			case CHAT:
				return new de.braretix.onx.message.shared.model.ConversationId(value);
			case FEED:
				return new de.braretix.onx.workstream.shared.model.FeedId(new de.braretix.onx.appswitcher.shared.model.AppId(value));
			default:
				// The number is read before the type is checked, so "USER_GROUP,x" fails as
				// non-numeric and "USER_GROUP,1" fails as a type with no numeric id.
				return GlobalId.create(GlobalId.parseLong(value), type);
		}
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// Requires the exact same class: ENTITY,42 and PROFILE,42 differ, and so would an id and
		// an instance of its subclass.
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		return getValueAsString().equals(((ItemId) obj).getValueAsString());
	}

	@Override
	public int hashCode() {
		return getType().hashCode() * 31 + getValueAsString().hashCode();
	}

	@Override
	public String toString() {
		return asString();
	}
}
