package de.braretix.onx.common.shared.model;

import com.google.common.base.Function;

import de.braretix.onx.container.shared.model.SearchableId;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of a person (a user account). The same number names the person's profile as
 * {@link ProfileId} ({@link #asProfileId()}).
 */
public final class PersonId implements LongId, Serializable, SearchableId {

	private static final long serialVersionUID = 1L;

	/** Reads a person id from a string as {@link #parse(String)} does; gives null for what does not parse. */
	public static final Function<String, PersonId> PARSE = new Function<String, PersonId>() {
		@Override
		public PersonId apply(final String input) {
			// Yields null instead of throwing, so a transformed collection may contain nulls.
			return parse(input);
		}
	};

	private long _id;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private PersonId() {
	}

	public PersonId(final long id) {
		_id = id;
	}

	@Override
	public long getId() {
		return _id;
	}

	/**
	 * The id of this person's profile.
	 */
	@Nonnull
	public ProfileId asProfileId() {
		// Builds a new ProfileId with the same number on each call; a person and his profile
		// always share that number.
		return new ProfileId(_id);
	}

	/**
	 * The person id of the given number, or null for null.
	 */
	@CheckForNull
	public static PersonId valueOf(@Nullable final Long id) {
		return id == null ? null : new PersonId(id.longValue());
	}

	/**
	 * The person whose profile the id names, or null for null.
	 */
	@CheckForNull
	public static PersonId valueOf(@Nullable final ProfileId profileId) {
		return profileId == null ? null : profileId.asPersonId();
	}

	/**
	 * Reads a person id from its number or from the string form of its profile id
	 * ({@code PROFILE,number}).
	 *
	 * @return null for null, a blank string or a string that is no person id
	 */
	@CheckForNull
	public static PersonId parse(@Nullable final String value) {
		// Goes through the profile parser, so "42" and "PROFILE,42" both give person 42.
		final ProfileId profileId = ProfileId.parse(value);
		return profileId == null ? null : profileId.asPersonId();
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof PersonId && ((PersonId) obj)._id == _id;
	}

	@Override
	public int hashCode() {
		// Equals Long.hashCode of the number, which keeps it consistent with equals comparing only
		// the number.
		return (int) (_id ^ (_id >>> 32));
	}

	@Override
	public String toString() {
		// Gives the bare number; asString gives the profile form, which is what the search uses.
		return Long.toString(_id);
	}

	/** The search knows a person by his profile ({@link #asProfileId()}). */
	@Override
	@Nonnull
	public String asString() {
		return asProfileId().asString();
	}
}
