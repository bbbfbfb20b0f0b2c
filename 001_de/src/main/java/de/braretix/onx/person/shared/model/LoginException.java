package de.braretix.onx.person.shared.model;

import com.ellebex.toro.common.shared.model.ServiceException;

/**
 * A sign-in failed: unknown e-mail address, wrong password, or an account that is blocked or not
 * activated.
 */
public class LoginException extends ServiceException {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization. */
	public LoginException() {
	}

	/**
	 * The message carries the reason the sign-in failed.
	 */
	public LoginException(final String message) {
		super(message);
	}
}
