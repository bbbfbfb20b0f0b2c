package de.braretix.onx.searchnew.shared.model;

/**
 * Restricts a search to archived or to not archived entities.
 */
public enum ArchiveSubFilter implements SubFilter {
	ARCHIVED,
	/**
	 * The default of searches over archivable entity types and over documents.
	 */
	NON_ARCHIVED
}
