package de.braretix.onx.common.presentation.client.ui.personpopup;

/**
 * CloseStrategy, with the methods its implementations and callers use.
 */
public interface CloseStrategy {

	/**
	 * Attaches the strategy to the popup; detach releases it.
	 */
	void apply(final PopupContainer popupContainer);

	void detach();
}
