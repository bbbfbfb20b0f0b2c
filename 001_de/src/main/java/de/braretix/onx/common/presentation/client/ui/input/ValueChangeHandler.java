package de.braretix.onx.common.presentation.client.ui.input;

/**
 * ValueChangeHandler, with the methods its implementations and callers use.
 */
public interface ValueChangeHandler<T> {

	/**
	 * Called with the chosen value, whatever T is.
	 */
	void onSelect(final T selectedPerson);
}
