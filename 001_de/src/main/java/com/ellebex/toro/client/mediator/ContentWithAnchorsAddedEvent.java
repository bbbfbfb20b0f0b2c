package com.ellebex.toro.client.mediator;

import de.braretix.onx.common.presentation.client.events.ClientEvent;

/**
 * Fired when content that may hold anchors (user generated HTML) has been added to the page.
 */
public enum ContentWithAnchorsAddedEvent implements ClientEvent {
	/**
	 * There is one constant and no data; it does not say which content was added.
	 */
	INSTANCE
}
