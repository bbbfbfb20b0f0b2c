package com.ellebex.toro.common.shared.model;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * Input that fails validation. It carries either one message for the user, or the message keys of
 * the failed checks per field.
 */
public class ValidationException extends ServiceException {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to empty, so the message-only constructors never leave getFieldErrors returning
	 * null.
	 */
	private ImmutableMap<String, ImmutableSet<String>> _fieldErrors = ImmutableMap.of();

	/** For GWT serialization only. */
	protected ValidationException() {
		super();
	}

	public ValidationException(final String message) {
		super(message);
	}

	/**
	 * @param fieldErrors message keys of the failed checks per field name
	 */
	public ValidationException(@Nonnull final ImmutableMap<String, ImmutableSet<String>> fieldErrors) {
		// The message lists the map, for example "validation failed: {email=[required]}", so the
		// keys show up in logs.
		super("validation failed: " + fieldErrors);
		_fieldErrors = fieldErrors;
	}

	/**
	 * The message keys of the failed checks per field; empty when the exception has a single
	 * message.
	 */
	@Nonnull
	public ImmutableMap<String, ImmutableSet<String>> getFieldErrors() {
		return _fieldErrors;
	}
}
