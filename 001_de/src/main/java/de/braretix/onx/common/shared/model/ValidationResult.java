package de.braretix.onx.common.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The outcome of one check of an input (for example one rule of the password policy).
 */
public class ValidationResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Whether the check passed.
	 */
	public enum Status {
		OK,
		ERROR
	}

	private Status _status;
	private String _message;

	/** For GWT serialization only. */
	protected ValidationResult() {
	}

	/**
	 * @param status whether the check passed
	 * @param message the rule that was checked, as text for the user
	 */
	public ValidationResult(@Nonnull final Status status, @Nonnull final String message) {
		_status = status;
		_message = message;
	}

	@Nonnull
	public Status getStatus() {
		return _status;
	}

	@Nonnull
	public String getMessage() {
		return _message;
	}
}
