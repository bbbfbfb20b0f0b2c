package com.ellebex.toro.common.shared.model;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An id given to a service names nothing (or nothing the user can see).
 */
public class InvalidIdServiceException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public InvalidIdServiceException() {
		super();
	}

	public InvalidIdServiceException(final String message) {
		super(message);
	}

	/**
	 * Returns the looked up value, failing when the lookup found nothing.
	 *
	 * @throws InvalidIdServiceException if the value is null
	 */
	@Nonnull
	public static <T> T check(@Nullable final T value) {
		if (value == null) {
			// Thrown without a message, so the caller learns only that nothing was found.
			throw new InvalidIdServiceException();
		}
		return value;
	}
}
