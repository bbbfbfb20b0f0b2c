package de.braretix.onx.container.presentation.client;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;

import de.braretix.onx.container.presentation.shared.MultiPersonSelectionRemoteService;
import de.braretix.onx.container.presentation.shared.MultiPersonSelectionRemoteServiceAsync;

/**
 * Hands out the one client proxy of the {@link MultiPersonSelectionRemoteService}, pointed at its path.
 */
public final class MultiPersonSelectionMediator {

	private static MultiPersonSelectionRemoteServiceAsync _instance;

	private MultiPersonSelectionMediator() {
		// no instances
	}

	/**
	 * @return the proxy, created at the first call
	 */
	public static MultiPersonSelectionRemoteServiceAsync getInstance() {
		// Created on first use; the GWT client runs on a single thread, so this check needs no
		// lock.
		if (_instance == null) {
			_instance = GWT.create(MultiPersonSelectionRemoteService.class);
			// The path is set before the proxy is first returned, so no caller gets it unpointed.
			UrlUtil.setRemoteServiceUrl(_instance, MultiPersonSelectionRemoteService.URL);
		}
		return _instance;
	}
}
