package com.ellebex.toro.common.shared.model;

/**
 * Failure of a service call that is reported to the caller: over GWT RPC the client receives it,
 * the REST APIs turn it into an error response. It is unchecked so that business code can raise
 * it anywhere below a service method.
 */
public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ServiceException() {
		super();
	}

	public ServiceException(final String message) {
		super(message);
	}

	/**
	 * With only a cause, the message becomes the cause's toString, as with RuntimeException.
	 */
	public ServiceException(final Throwable cause) {
		super(cause);
	}

	public ServiceException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
