package de.braretix.onx.common.presentation.client.ui.upload;

import com.google.gwt.event.dom.client.ClickHandler;

/**
 * An upload widget with a cancel button.
 */
public interface HasCancelButton {

	/**
	 * Shows the cancel button with the given text; a click goes to the handler.
	 */
	void addCancelClickHandler(String text, ClickHandler clickHandler);
}
