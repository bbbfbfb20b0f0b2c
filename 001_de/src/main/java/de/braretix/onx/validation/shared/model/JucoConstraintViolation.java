package de.braretix.onx.validation.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A failed check of a validated object: where it failed and the message for the user.
 */
public class JucoConstraintViolation implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Not final so GWT serialization can fill them after the no-argument constructor.
	 */
	private JucoValidationPath _propertyPath;
	private String _message;

	/** For GWT serialization only. */
	protected JucoConstraintViolation() {
	}

	public JucoConstraintViolation(@Nonnull final JucoValidationPath propertyPath, @Nonnull final String message) {
		_propertyPath = propertyPath;
		_message = message;
	}

	@Nonnull
	public JucoValidationPath getPropertyPath() {
		return _propertyPath;
	}

	@Nonnull
	public String getMessage() {
		return _message;
	}

	@Override
	public String toString() {
		// E.g. a path "entity.name" and message "must not be empty" give "entity.name: must not be
		// empty".
		return _propertyPath + ": " + _message;
	}
}
