package de.braretix.onx.common.business;

import javax.annotation.Nullable;

/**
 * A business service was given an id that names nothing. Presentation code turns it into an
 * {@link com.ellebex.toro.common.shared.model.InvalidIdServiceException} for the client.
 */
public class InvalidIDException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidIDException(@Nullable final String message) {
		super(message);
	}

	/**
	 * @param id the id that names nothing
	 */
	public InvalidIDException(@Nullable final Object id, @Nullable final String kind) {
		// Concatenation prints a null id or kind as "null", e.g. "no entity with id null".
		super("no " + kind + " with id " + id);
	}
}
