package de.braretix.onx.person.business.model;

/**
 * Outcome of checking the key of a mailed link to set a new password.
 */
public enum CheckResetPasswordKeyResult {
	/** The key is valid; a new password may be set with it. */
	SUCCESS,
	/** The account of the key is blocked. */
	ACCOUNT_BLOCKED,
	/** The account of the key does not exist (any more). */
	ACCOUNT_INEXISTENT,
	/** The key was valid but is too old. */
	EXPIRED,
	/** The key is unknown or already used. */
	INVALID
}
