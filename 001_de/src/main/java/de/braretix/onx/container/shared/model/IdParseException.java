package de.braretix.onx.container.shared.model;

/**
 * Thrown when a string is not the string form of the expected id kind.
 */
public class IdParseException extends IllegalArgumentException {

	/**
	 * Being an IllegalArgumentException, it is caught by ItemId.parseSafe, which returns null.
	 */
	private static final long serialVersionUID = 1L;

	public IdParseException() {
		super();
	}

	public IdParseException(final String message) {
		super(message);
	}
}
