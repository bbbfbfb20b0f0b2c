package de.braretix.onx.person.shared.model;

import de.braretix.onx.common.shared.model.PersonId;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The account settings of a person as the settings page shows them: the e-mail address in use and
 * a new address that waits for its confirmation by the link mailed to it.
 */
public class DBAccountSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	private PersonId _personId;
	private String _email;
	/**
	 * Null while no new address waits for confirmation.
	 */
	private String _newEmail;

	/** For GWT serialization only. */
	protected DBAccountSettings() {
	}

	/**
	 * newEmail is null when no change of address is pending.
	 */
	public DBAccountSettings(@Nonnull final PersonId personId, @Nonnull final String email,
			@Nullable final String newEmail) {
		_personId = personId;
		_email = email;
		_newEmail = newEmail;
	}

	@Nonnull
	public PersonId getPersonId() {
		return _personId;
	}

	@Nonnull
	public String getEmail() {
		return _email;
	}

	/** The new address that is not confirmed yet, null for none. */
	@CheckForNull
	public String getNewEmail() {
		return _newEmail;
	}
}
