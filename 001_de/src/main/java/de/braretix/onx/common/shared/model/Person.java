package de.braretix.onx.common.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A person, known by id only (for example a selected recipient).
 */
public class Person implements Serializable {

	private static final long serialVersionUID = 1L;

	private PersonId _id;

	/** For GWT serialization only. */
	protected Person() {
	}

	public Person(@Nonnull final PersonId id) {
		_id = id;
	}

	@Nonnull
	public PersonId getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// Persons are equal exactly when their ids are. This and hashCode need _id to be set,
		// which the public constructor always does.
		return obj instanceof Person && ((Person) obj)._id.equals(_id);
	}

	@Override
	public int hashCode() {
		return _id.hashCode();
	}
}
