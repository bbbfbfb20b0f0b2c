package de.braretix.onx.migration.business;

/**
 * An import from an outside system that an installation may configure (a bean of this type); the
 * platform ships none, and the import controller reports it as not configured.
 */
public interface EntityRemovalService {

	/**
	 * Removes the entities that the outside system no longer has.
	 *
	 * @throws ImportException when the import cannot run
	 */
	void removeEntities() throws ImportException;
}
