package com.ellebex.toro.account.presentation.ui;

import de.braretix.onx.common.presentation.client.events.ClientEvent;

/**
 * Fired when a person is logged in; the constant says how.
 */
public enum LoginEvent implements ClientEvent {
	/** The login was found in an existing session. */
	LOGIN_BY_EXISTING_SESSION
}
