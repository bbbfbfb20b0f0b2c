package de.braretix.onx.migration.business;

import de.braretix.onx.migration.business.model.ImportStatistics;

/**
 * An import from an outside system that an installation may configure (a bean of this type); the
 * platform ships none, and the import controller reports it as not configured.
 */
public interface EntityImportService {

	/**
	 * Imports the entities of the outside system; null when it reports no statistics.
	 *
	 * @throws ImportException when the import cannot run
	 */
	ImportStatistics importEntities() throws ImportException;
}
