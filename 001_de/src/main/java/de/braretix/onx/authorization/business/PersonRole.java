package de.braretix.onx.authorization.business;

/**
 * The roles a person holds on the platform, independent of any item, from the weakest to the
 * strongest. A person without a role has no access; the roles are stored with the person and changed
 * through the person API.
 */
public enum PersonRole {
	/** A normal user: may use the platform within the limits of the item relations. */
	USER,
	/** An administrator of the tenant: may do everything except the superadmin actions. */
	ADMIN,
	/** The operator of the installation: may do everything. */
	SUPERADMIN
}
