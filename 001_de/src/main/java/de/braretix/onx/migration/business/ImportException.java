package de.braretix.onx.migration.business;

/**
 * An import could not run (for example its file is missing or cannot be read).
 */
public class ImportException extends Exception {

	private static final long serialVersionUID = 1L;

	public ImportException(final String message) {
		super(message);
	}

	/**
	 * Keeps the cause, such as the IOException of a file that cannot be read.
	 */
	public ImportException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
