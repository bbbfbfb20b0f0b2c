package de.braretix.onx.person.shared.model;

import com.ellebex.toro.account.shared.model.settings.Birthday;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A contact with an upcoming birthday, for the birthday box of the start page.
 */
public class PersonBirthdayTeaserModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private PersonTeaserModel _teaser;
	private Birthday _birthday;

	/** For GWT serialization only. */
	protected PersonBirthdayTeaserModel() {
	}

	/**
	 * Both are required. The fields are not final because GWT serialization goes through the
	 * no-argument constructor.
	 */
	public PersonBirthdayTeaserModel(@Nonnull final PersonTeaserModel teaser, @Nonnull final Birthday birthday) {
		_teaser = teaser;
		_birthday = birthday;
	}

	@Nonnull
	public PersonTeaserModel getTeaser() {
		return _teaser;
	}

	@Nonnull
	public Birthday getBirthday() {
		return _birthday;
	}
}
