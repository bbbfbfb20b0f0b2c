package de.braretix.onx.common.presentation.client.ui;

/**
 * NoActionCloseCallback, with the methods its implementations and callers use.
 */
public interface NoActionCloseCallback {

	/**
	 * Hides without running any action.
	 */
	void hideWithoutAction();
}
