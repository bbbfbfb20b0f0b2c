package de.braretix.onx.events;

import de.braretix.onx.common.shared.model.PersonId;

import javax.annotation.Nonnull;

/** A person signed in. */
public class PersonAuthenticatedEvent {

	private final PersonId _personId;

	/**
	 * @param personId the person who signed in
	 */
	public PersonAuthenticatedEvent(@Nonnull final PersonId personId) {
		_personId = personId;
	}

	/** @return the person who signed in */
	@Nonnull
	public PersonId getPersonId() {
		return _personId;
	}

	@Override
	public String toString() {
		// Prints the person id's string form between the brackets.
		return "PersonAuthenticatedEvent[" + _personId + "]";
	}
}
