package com.ellebex.toro.common.shared.model;

/**
 * The request needs a logged in user, and there is none (or the session no longer counts).
 */
public class NotLoggedInException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public NotLoggedInException() {
		super();
	}

	public NotLoggedInException(final String message) {
		super(message);
	}

	/**
	 * Keeps the failure behind the missing login as the cause.
	 */
	public NotLoggedInException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
