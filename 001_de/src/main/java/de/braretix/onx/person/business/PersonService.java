package de.braretix.onx.person.business;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.model.DBPerson;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/** The persons of the platform. */
@ParametersAreNonnullByDefault
public interface PersonService {

	/**
	 * @param personId a person
	 * @return the person, {@code null} when none has the id
	 */
	@CheckForNull
	DBPerson getPersonById(PersonId personId);

	/**
	 * @param personId a person
	 * @return the person
	 * @throws InvalidIdServiceException when no person has the id
	 */
	@Nonnull
	DBPerson getPersonByIdNotNull(PersonId personId);

	/**
	 * Creates a one-time code with which the person confirms a step (e.g. accepting the terms).
	 *
	 * @param personId a person
	 * @return the code
	 */
	@Nonnull
	String generateLoginCode(PersonId personId);

	/**
	 * Records that the person accepted the terms.
	 *
	 * @param personId the person
	 * @param loginCode the code from {@link #generateLoginCode(PersonId)}; it is used up
	 * @throws IllegalArgumentException when the code is not the person's current code
	 */
	void acceptTerms(PersonId personId, String loginCode);
}
