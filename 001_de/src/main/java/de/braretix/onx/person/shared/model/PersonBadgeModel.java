package de.braretix.onx.person.shared.model;

import de.braretix.onx.common.shared.model.PersonId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A person as a badge in lists (contacts, selections): the teaser with the person's e-mail address
 * where the viewer may see it.
 */
public class PersonBadgeModel extends PersonTeaserModel {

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
		return super.getId();
	}
}
