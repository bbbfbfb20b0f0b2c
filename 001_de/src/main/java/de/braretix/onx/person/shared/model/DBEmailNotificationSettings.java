package de.braretix.onx.person.shared.model;

import de.braretix.onx.common.shared.model.PersonId;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The stored e-mail notification settings of a person.
 */
public class DBEmailNotificationSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	private PersonId _personId;
	private boolean _emailNotificationConcernMe;

	/** For GWT serialization only. */
	protected DBEmailNotificationSettings() {
	}

	/**
	 * Takes the stored values from the edited settings.
	 */
	public DBEmailNotificationSettings(@Nonnull final PersonId personId, @Nonnull final EmailNotificationSettingsBean bean) {
		_personId = personId;
		// Only the concern-me choice is stored here. The bean's chat and visibility flags are not
		// taken.
		_emailNotificationConcernMe = bean.isEmailNotificationConcernMe();
	}

	@Nonnull
	public PersonId getPersonId() {
		return _personId;
	}

	public boolean isEmailNotificationConcernMe() {
		return _emailNotificationConcernMe;
	}
}
