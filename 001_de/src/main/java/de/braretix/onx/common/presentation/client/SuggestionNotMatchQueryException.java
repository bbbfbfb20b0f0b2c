package de.braretix.onx.common.presentation.client;

/**
 * A suggestion of the server that doesn't contain the text the user typed, so it can't be shown with that text
 * marked.
 */
public class SuggestionNotMatchQueryException extends Exception {

	/**
	 * Fixed at 1. Change it only when the serialized form changes.
	 */
	private static final long serialVersionUID = 1L;

	public SuggestionNotMatchQueryException() {
		super();
	}
}
