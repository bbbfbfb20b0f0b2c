package de.braretix.onx.container.shared.model;

/**
 * What became of one person when persons were made co-admins of an entity.
 */
public enum MakeCoAdminStatusKey {
	STATUS_CHANGED,
	/**
	 * The alternative to STATUS_CHANGED: the person already held one of these roles.
	 */
	WAS_ADMIN_OR_COADMIN
}
