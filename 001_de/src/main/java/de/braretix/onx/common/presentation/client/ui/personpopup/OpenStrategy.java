package de.braretix.onx.common.presentation.client.ui.personpopup;

/**
 * OpenStrategy, with the methods its implementations and callers use.
 */
public interface OpenStrategy {

	/**
	 * Applies this strategy's way of opening to the given popup container.
	 */
	void apply(final PopupContainer popupContainer);
}
