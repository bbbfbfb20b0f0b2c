package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.ServiceException;

/**
 * An entity cannot be deleted because other content still refers to it.
 */
public class DeleteEntityReferenceException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public DeleteEntityReferenceException() {
		super();
	}

	public DeleteEntityReferenceException(final String message) {
		super(message);
	}
}
