package de.braretix.onx.person.shared.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.common.shared.model.BadgeFieldType;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.Teaser;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A person as a badge in lists (contacts, selections): the teaser with the person's e-mail address
 * where the viewer may see it.
 */
public class PersonBadgeModel extends PersonTeaserModel implements Teaser<PersonId, PersonType> {

	private static final long serialVersionUID = 1L;

	private String _email;

	/** For GWT serialization only. */
	protected PersonBadgeModel() {
	}

	/**
	 * @param teaser the teaser of the person
	 * @param email the e-mail address, null if hidden from the viewer
	 */
	public PersonBadgeModel(@Nonnull final PersonTeaserModel teaser, @Nullable final String email) {
		// Copies only the teaser fields, so any extra data of a subclass passed as the teaser is
		// not kept.
		super(teaser.getId(), teaser.getFirstname(), teaser.getLastname(), teaser.getTitle(), teaser.getLogo(),
				teaser.getLanguageId(), teaser.isDeleted(), teaser.isVisible(), teaser.isActive(), teaser.isBlocked());
		_email = email;
	}

	/** The person's e-mail address, null if hidden. */
	@CheckForNull
	public String getEmail() {
		return _email;
	}

	@Nonnull
	@Override
	public PersonId getId() {
		// Overridden only to state @Nonnull for the Teaser interface.
		return super.getId();
	}

	/** The name of the profile field that holds the e-mail address. */
	public static final String EMAIL_FIELD = "email";

	@Override
	@Nonnull
	public PersonType getType() {
		return PersonType.PERSON;
	}

	@Override
	@Nonnull
	public String getName() {
		// The full name built by the teaser.
		return getFullName();
	}

	/** @return the profile fields that the badge shows to the viewer: the e-mail address where he may see it */
	@Nonnull
	public ImmutableList<BadgeField> getVisibleFields() {
		// Empty when the e-mail is hidden. Otherwise it holds one field named EMAIL_FIELD with the
		// address as its only value.
		return _email == null ? ImmutableList.<BadgeField>of()
				: ImmutableList.of(new BadgeField(EMAIL_FIELD, BadgeFieldType.VALUES, ImmutableList.of(_email)));
	}
}
