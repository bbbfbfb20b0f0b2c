package de.braretix.onx.process.business.model;

/**
 * Outcome of activating an account with the token from the activation mail.
 */
public enum AccountActivationResult {
	/** The account is active; the person can log in. */
	READY_FOR_LOGIN,
	/** The token is valid but the account is blocked. */
	ACCOUNT_BLOCKED,
	/** The token is unknown, used or its account gone. */
	ERROR
}
