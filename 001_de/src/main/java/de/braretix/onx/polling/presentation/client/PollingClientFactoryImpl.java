/*
 * Builds one GWT-RPC proxy of the polling service per factory, sets its endpoint URL in the
 * constructor and returns that same proxy on every call.
 */
package de.braretix.onx.polling.presentation.client;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;

import de.braretix.onx.polling.presentation.shared.PollingRemoteService;
import de.braretix.onx.polling.presentation.shared.PollingRemoteServiceAsync;

/**
 * Creates the one RPC proxy of the {@link PollingRemoteService}.
 */
public class PollingClientFactoryImpl implements PollingClientFactory {

	private final PollingRemoteServiceAsync _service = GWT.create(PollingRemoteService.class);

	public PollingClientFactoryImpl() {
		// Runs before the proxy can be handed out, so every call goes to this URL.
		UrlUtil.setRemoteServiceUrl(_service, PollingRemoteService.URL);
	}

	@Override
	public PollingRemoteServiceAsync pollingRemoteService() {
		return _service;
	}
}
