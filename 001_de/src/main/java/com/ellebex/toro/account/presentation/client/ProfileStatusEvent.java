package com.ellebex.toro.account.presentation.client;

import de.braretix.onx.common.presentation.client.events.ClientEvent;

/**
 * Fired when the logged-in person's profile or session state may have changed (login, session check).
 */
public enum ProfileStatusEvent implements ClientEvent {
	/**
	 * There is a single constant and no data; the event only signals that a change happened.
	 */
	INSTANCE
}
