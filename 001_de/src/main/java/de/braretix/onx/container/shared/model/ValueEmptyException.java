/*
 * Signals that a required value is empty, as a ServiceException with or without a message, and
 * holds no state of its own.
 */
package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.ServiceException;

/**
 * A required value is empty.
 */
public class ValueEmptyException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public ValueEmptyException() {
		super();
	}

	public ValueEmptyException(final String message) {
		super(message);
	}
}
