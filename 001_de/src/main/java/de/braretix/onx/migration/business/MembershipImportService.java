package de.braretix.onx.migration.business;

/**
 * An import from an outside system that an installation may configure (a bean of this type); the
 * platform ships none, and the import controller reports it as not configured.
 */
public interface MembershipImportService {

	/**
	 * Imports the memberships of persons in entities from the outside system.
	 *
	 * @throws ImportException when the import cannot run
	 */
	void importMemberships() throws ImportException;
}
