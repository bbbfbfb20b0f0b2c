package de.braretix.onx.usergroup.model;

import de.braretix.onx.container.shared.model.IdParseException;
import de.braretix.onx.container.shared.model.ItemType;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of a user group of the permission service, whose value that service gives; string form
 * {@code USER_GROUP,value}.
 */
public final class UserGroupId implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String PREFIX = ItemType.USER_GROUP.name() + ",";

	private String _id;

	/** For serialization only. */
	@SuppressWarnings("unused")
	private UserGroupId() {
	}

	public UserGroupId(@Nonnull final String id) {
		if (id.trim().isEmpty()) {
			throw new IdParseException("empty user group id");
		}
		_id = id.trim();
	}

	/** The value the permission service gives. */
	@Nonnull
	public String getId() {
		return _id;
	}

	/** The string form {@code USER_GROUP,value}. */
	@Nonnull
	public String asString() {
		return PREFIX + _id;
	}

	/**
	 * Reads {@code USER_GROUP,value} or the bare value.
	 *
	 * @throws IdParseException for null or a blank value
	 */
	@Nonnull
	public static UserGroupId parseOrThrow(@Nullable final String value) {
		if (value == null || value.trim().isEmpty()) {
			throw new IdParseException("no user group id");
		}
		final String trimmed = value.trim();
		return new UserGroupId(trimmed.startsWith(PREFIX) ? trimmed.substring(PREFIX.length()) : trimmed);
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof UserGroupId && ((UserGroupId) obj)._id.equals(_id);
	}

	@Override
	public int hashCode() {
		return _id.hashCode();
	}

	@Override
	public String toString() {
		return asString();
	}
}
