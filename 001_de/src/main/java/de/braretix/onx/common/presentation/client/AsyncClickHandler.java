package de.braretix.onx.common.presentation.client;

import com.google.gwt.event.dom.client.ClickEvent;

import de.braretix.onx.common.presentation.client.model.Promise;

/**
 * AsyncClickHandler, with the methods its implementations and callers use.
 */
public interface AsyncClickHandler<T, U> {

	/**
	 * T is the result and U the error of the returned promise.
	 */
	Promise<T, U> onClick(final ClickEvent event);
}
