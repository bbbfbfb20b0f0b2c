package com.ellebex.toro.common.shared.model;

import javax.annotation.Nonnull;

/**
 * An e-mail address that does not have the form the platform accepts.
 */
public class IllegalEmailException extends ServiceException {

	private static final long serialVersionUID = 1L;

	/**
	 * Not final, so GWT serialization can fill them after the protected constructor.
	 */
	private String _email;
	private String _pattern;

	/** For GWT serialization only. */
	protected IllegalEmailException() {
	}

	/**
	 * @param email the rejected address
	 * @param pattern the form addresses must have
	 */
	public IllegalEmailException(@Nonnull final String email, @Nonnull final String pattern) {
		// Only the address goes into the message; the pattern is available from getPattern.
		super("illegal e-mail address: " + email);
		_email = email;
		_pattern = pattern;
	}

	public String getEmail() {
		return _email;
	}

	public String getPattern() {
		return _pattern;
	}
}
