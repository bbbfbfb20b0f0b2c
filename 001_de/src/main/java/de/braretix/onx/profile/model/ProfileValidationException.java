package de.braretix.onx.profile.model;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Thrown when profile attributes to be saved do not match their configuration.
 */
@ParametersAreNonnullByDefault
public class ProfileValidationException extends RuntimeException {
	/**
	 * An unchecked exception, so methods that throw it need not declare it.
	 */
	private static final long serialVersionUID = 1L;

	public ProfileValidationException(final String message) {
		super(message);
	}
}
