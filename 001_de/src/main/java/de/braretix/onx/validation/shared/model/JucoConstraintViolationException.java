/*
 * Thrown when an input fails its checks, carrying the violations so the caller can show them.
 */
package de.braretix.onx.validation.shared.model;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * Input that failed the checks; it carries the violations.
 */
public class JucoConstraintViolationException extends ServiceException {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty so an instance made by the serialization constructor yields an empty set rather
	 * than null.
	 */
	private ImmutableSet<JucoConstraintViolation> _constraintViolations = ImmutableSet.of();

	/** For GWT serialization only. */
	protected JucoConstraintViolationException() {
	}

	public JucoConstraintViolationException(@Nonnull final ImmutableSet<JucoConstraintViolation> constraintViolations) {
		// The message lists each violation as path, colon, message.
		super("validation failed: " + constraintViolations);
		_constraintViolations = constraintViolations;
	}

	@Nonnull
	public ImmutableSet<JucoConstraintViolation> getConstraintViolations() {
		return _constraintViolations;
	}
}
