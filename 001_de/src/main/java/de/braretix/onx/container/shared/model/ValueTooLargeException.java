/*
 * Signals a value larger than allowed, as a ServiceException with or without a message. It carries
 * no limit or size itself.
 */
package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.ServiceException;

/**
 * A value is larger than allowed.
 */
public class ValueTooLargeException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public ValueTooLargeException() {
		super();
	}

	public ValueTooLargeException(final String message) {
		super(message);
	}
}
