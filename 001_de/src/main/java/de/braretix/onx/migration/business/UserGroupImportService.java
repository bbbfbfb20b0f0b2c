package de.braretix.onx.migration.business;

import de.braretix.onx.migration.business.model.ImportStatistics;

/**
 * An import from an outside system that an installation may configure (a bean of this type); the
 * platform ships none, and the import controller reports it as not configured.
 */
public interface UserGroupImportService {

	/**
	 * Imports the user groups of the outside system.
	 *
	 * @throws ImportException when the import cannot run
	 */
	ImportStatistics importUserGroups() throws ImportException;
}
