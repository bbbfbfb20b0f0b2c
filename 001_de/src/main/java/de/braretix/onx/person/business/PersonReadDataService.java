package de.braretix.onx.person.business;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.model.DBPerson;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;

/** Reads the stored persons without an authorization check. */
@ParametersAreNonnullByDefault
public interface PersonReadDataService {

	/**
	 * @param personId a person
	 * @return the person, {@code null} when none has the id
	 */
	@CheckForNull
	DBPerson getPersonById(PersonId personId);
}
