package de.braretix.onx.container.shared.model;


import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of an entity (group, page, event, news channel, ...); string form {@code ENTITY,number}.
 */
public class EntityId extends GlobalId {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected EntityId() {
	}

	public EntityId(final long id) {
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.ENTITY;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * The id of the given number, or null for null.
	 */
	@CheckForNull
	public static EntityId valueOf(@Nullable final Long id) {
		// Unboxes only after the null check, so a null Long gives null, not a
		// NullPointerException.
		return id == null ? null : new EntityId(id.longValue());
	}

	/**
	 * Reads the string form {@code ENTITY,number} or the bare number; null or an empty string give
	 * null.
	 *
	 * @throws IdParseException for any other string
	 */
	@CheckForNull
	public static EntityId parse(@Nullable final String value) {
		// A blank string such as "   " also gives null. Any other value goes to parseNumber
		// untrimmed, with ENTITY as the expected type.
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		return new EntityId(parseNumber(value, ItemType.ENTITY));
	}
}
