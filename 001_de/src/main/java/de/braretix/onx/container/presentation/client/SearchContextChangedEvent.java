package de.braretix.onx.container.presentation.client;

import de.braretix.onx.common.presentation.client.events.ClientEvent;

/**
 * Fired when the search context of the page (the history token) changed.
 */
public enum SearchContextChangedEvent implements ClientEvent {
	/**
	 * The only constant: the event carries no data, so one instance serves every firing.
	 */
	INSTANCE
}
