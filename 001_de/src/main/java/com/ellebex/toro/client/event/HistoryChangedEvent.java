package com.ellebex.toro.client.event;

import de.braretix.onx.common.presentation.client.events.ClientEvent;

/**
 * Fired when the history token of the page changed.
 */
public enum HistoryChangedEvent implements ClientEvent {
	/**
	 * There is one constant and no data; it only signals that the token changed.
	 */
	INSTANCE
}
