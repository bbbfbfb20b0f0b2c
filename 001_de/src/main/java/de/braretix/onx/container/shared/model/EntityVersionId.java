package de.braretix.onx.container.shared.model;

import de.braretix.onx.common.shared.model.LongId;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of one version of an entity's content. Versions are numbered in the order they are made, so a
 * smaller id is an earlier version.
 */
public final class EntityVersionId implements LongId, Serializable {

	private static final long serialVersionUID = 1L;

	private long _id;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private EntityVersionId() {
	}

	public EntityVersionId(final long id) {
		_id = id;
	}

	@Override
	public long getId() {
		return _id;
	}

	/**
	 * Whether this version was made before the other.
	 */
	public boolean before(@Nonnull final EntityVersionId other) {
		// Relies on ids growing with each new version; equal ids are not before each other.
		return _id < other._id;
	}

	/**
	 * Reads the number of a version id.
	 *
	 * @return null for null or a blank string
	 * @throws IdParseException for anything else that is no number
	 */
	@CheckForNull
	public static EntityVersionId parse(@Nullable final String value) {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		try {
			// Surrounding blanks are trimmed, so " 42 " gives 42; "4.2" or a number above
			// Long.MAX_VALUE throws IdParseException.
			return new EntityVersionId(Long.parseLong(value.trim()));
		} catch (final NumberFormatException e) {
			throw new IdParseException("not a version id: " + value);
		}
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof EntityVersionId && ((EntityVersionId) obj)._id == _id;
	}

	@Override
	public int hashCode() {
		// Folds the high 32 bits onto the low ones, the same value Long.hashCode gives.
		return (int) (_id ^ (_id >>> 32));
	}

	@Override
	public String toString() {
		return Long.toString(_id);
	}
}
