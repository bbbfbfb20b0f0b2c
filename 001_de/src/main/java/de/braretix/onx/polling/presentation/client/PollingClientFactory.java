package de.braretix.onx.polling.presentation.client;

import de.braretix.onx.polling.presentation.shared.PollingRemoteServiceAsync;

/**
 * Hands out the client side of the polling service.
 */
public interface PollingClientFactory {

	/**
	 * The async proxy of the polling service.
	 */
	PollingRemoteServiceAsync pollingRemoteService();
}
