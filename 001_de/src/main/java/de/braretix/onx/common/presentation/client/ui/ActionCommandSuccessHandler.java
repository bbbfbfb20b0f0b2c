package de.braretix.onx.common.presentation.client.ui;

/**
 * Runs after an action command succeeded, e.g. to refresh what shows the changed object.
 *
 * @param <T> the object the command sent
 * @param <U> the answer of the server
 */
public interface ActionCommandSuccessHandler<T, U> {

	/**
	 * @param dataObject the object the command sent
	 * @param result the answer of the server
	 */
	void afterSuccess(T dataObject, U result);
}
