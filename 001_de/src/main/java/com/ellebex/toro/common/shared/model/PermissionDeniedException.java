package com.ellebex.toro.common.shared.model;

/**
 * The user may not perform the requested action.
 */
public class PermissionDeniedException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public PermissionDeniedException() {
		super();
	}

	/**
	 * There is no constructor with a cause; only a message can be given.
	 */
	public PermissionDeniedException(final String message) {
		super(message);
	}
}
