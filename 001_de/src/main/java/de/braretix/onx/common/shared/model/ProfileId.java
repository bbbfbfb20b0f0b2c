package de.braretix.onx.common.shared.model;

import com.google.common.base.Function;

import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.IdParseException;
import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of a person's profile, the item that stands for the person in content, search and the APIs;
 * string form {@code PROFILE,number}. It has the same number as the {@link PersonId}.
 */
public class ProfileId extends GlobalId {

	private static final long serialVersionUID = 1L;

	/** Gives the person of a profile id. */
	public static final Function<ProfileId, PersonId> TO_PERSON_ID = new Function<ProfileId, PersonId>() {
		@Override
		public PersonId apply(final ProfileId input) {
			// Null in gives null out, so the function can map lists that hold nulls.
			return input == null ? null : input.asPersonId();
		}
	};

	/** For GWT serialization only. */
	protected ProfileId() {
	}

	public ProfileId(final long id) {
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.PROFILE;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * The person this profile belongs to.
	 */
	@Nonnull
	public PersonId asPersonId() {
		// Uses the same number, so profile 42 belongs to person 42.
		return new PersonId(getId());
	}

	/**
	 * The profile of the given person, or null for null.
	 */
	@CheckForNull
	public static ProfileId valueOf(@Nullable final PersonId personId) {
		return personId == null ? null : personId.asProfileId();
	}

	/**
	 * Reads {@code PROFILE,number} or a bare number.
	 *
	 * @return null for null, a blank string or a string that is no profile id
	 */
	@CheckForNull
	public static ProfileId parse(@Nullable final String value) {
		// Blank input is answered before parsing, so "" and "  " give null without reaching
		// parseNumber.
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		try {
			return new ProfileId(parseNumber(value, ItemType.PROFILE));
		} catch (final IdParseException e) {
			return null;
		}
	}

	/**
	 * Like {@link #parse(String)}, but fails for what is no profile id.
	 *
	 * @throws IdParseException if the value is no profile id
	 */
	@Nonnull
	public static ProfileId parseNonnull(@Nullable final String value) {
		final ProfileId id = parse(value);
		if (id == null) {
			// A null input is reported as "not a profile id: null".
			throw new IdParseException("not a profile id: " + value);
		}
		return id;
	}
}
