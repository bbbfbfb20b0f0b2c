package com.ellebex.toro.client.event;

import de.braretix.onx.common.presentation.client.events.ClientEvent;

/**
 * Fired when the widget of a new history token has been created and shown.
 */
public enum HistoryWidgetCreatedEvent implements ClientEvent {
	/**
	 * There is one constant and no data; it only signals that the widget is shown.
	 */
	INSTANCE
}
