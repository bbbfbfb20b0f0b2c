package com.ellebex.toro.account.presentation.ui;

import de.braretix.onx.common.presentation.client.events.ClientEvent;

/**
 * Fired after the person has logged out.
 */
public enum LogoutEvent implements ClientEvent {
	/**
	 * There is a single constant and no data; listeners cannot tell from it who logged out.
	 */
	INSTANCE
}
