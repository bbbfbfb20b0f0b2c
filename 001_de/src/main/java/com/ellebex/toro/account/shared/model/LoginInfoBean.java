package com.ellebex.toro.account.shared.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.person.shared.model.settings.PersonSettings;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * What the client learns about the logged in user when it starts: the user's teaser, the actions he
 * may do on the platform and his personal settings.
 */
public class LoginInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private PersonTeaserModel _person;
	/**
	 * This starts as an empty set, so getMay() is non-null before setMay() is called.
	 */
	private ImmutableSet<Action> _may = ImmutableSet.of();
	private PersonSettings _personSettings;

	/**
	 * A public no-argument constructor is needed for serialization. The person and the settings
	 * stay null until they are set.
	 */
	public LoginInfoBean() {
	}

	@CheckForNull
	public PersonTeaserModel getPerson() {
		return _person;
	}

	public void setPerson(final PersonTeaserModel person) {
		_person = person;
	}

	@Nonnull
	public ImmutableSet<Action> getMay() {
		return _may;
	}

	public void setMay(@Nonnull final ImmutableSet<Action> may) {
		_may = may;
	}

	@CheckForNull
	public PersonSettings getPersonSettings() {
		return _personSettings;
	}

	public void setPersonSettings(final PersonSettings personSettings) {
		_personSettings = personSettings;
	}
}
