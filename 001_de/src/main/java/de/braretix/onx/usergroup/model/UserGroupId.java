package de.braretix.onx.usergroup.model;

import com.fasterxml.jackson.annotation.JsonValue;

import de.braretix.onx.container.shared.model.IdParseException;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Id of a user group of the people service, whose value that service gives; string form {@code USER_GROUP,value}.
 */
@ParametersAreNonnullByDefault
public final class UserGroupId {

	private static final String PREFIX = ItemType.USER_GROUP.name() + ItemId.SEPARATOR;

	private final String _id;

	public UserGroupId(final String id) {
		// Only the empty string is refused here; a blank id is kept as it is.
		if (id.isEmpty()) {
			throw new IdParseException("empty user group id");
		}
		_id = id;
	}

	/**
	 * Reads the string form {@code USER_GROUP,value} or the bare value.
	 *
	 * @throws IdParseException for null or an empty value
	 */
	@Nonnull
	public static UserGroupId parseOrThrow(@Nullable final String value) {
		if (value == null) {
			throw new IdParseException("no user group id given");
		}
		// The prefix is cut once, so both forms give the same id. A value that is just the prefix
		// leaves an empty id and is refused.
		return new UserGroupId(value.startsWith(PREFIX) ? value.substring(PREFIX.length()) : value);
	}

	/** @return the value the people service gives */
	@Nonnull
	public String getId() {
		return _id;
	}

	/** @return the string form {@code USER_GROUP,value} */
	@Nonnull
	@JsonValue
	public String asString() {
		return PREFIX + _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality and hash use only the value, so ids read with and without the prefix are equal.
		return obj instanceof UserGroupId && _id.equals(((UserGroupId) obj)._id);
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
