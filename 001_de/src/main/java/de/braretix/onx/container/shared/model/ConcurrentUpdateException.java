package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.ServiceException;

/**
 * The content was changed by someone else since it was loaded; the change is refused.
 */
public class ConcurrentUpdateException extends ServiceException {

	private static final long serialVersionUID = 1L;

	/**
	 * Without a message, the class alone tells the client what happened.
	 */
	public ConcurrentUpdateException() {
		super();
	}

	public ConcurrentUpdateException(final String message) {
		super(message);
	}
}
