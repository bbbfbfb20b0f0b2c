package de.braretix.onx.container.shared.model;

import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.person.shared.model.PersonBadgeModel;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A selected person of the person selection dialog with the badge it is shown by.
 */
public class PersonDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private PersonBadgeModel _personBadge;
	private Person _person;

	/** For GWT serialization only. */
	protected PersonDetails() {
	}

	public PersonDetails(@Nonnull final PersonBadgeModel personBadge, @Nonnull final Person person) {
		// Set only here; an instance from the serialization constructor holds nulls until it is
		// filled.
		_personBadge = personBadge;
		_person = person;
	}

	/** The badge of the person as the viewer sees it. */
	@Nonnull
	public PersonBadgeModel getPersonBadge() {
		return _personBadge;
	}

	/** The selected person. */
	@Nonnull
	public Person getPerson() {
		return _person;
	}
}
