/*
 * Builds the visibility service's GWT RPC proxy once, points it at VisibilityController.URL, and
 * gives the same proxy to each caller.
 */
package de.braretix.onx.visibility.presentation.client;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;

import de.braretix.onx.visibility.presentation.shared.VisibilityController;
import de.braretix.onx.visibility.presentation.shared.VisibilityControllerAsync;

/**
 * Creates the one RPC proxy of the {@link VisibilityController}.
 */
public class VisibilityClientFactoryImpl implements VisibilityClientFactory {

	private final VisibilityControllerAsync _service = GWT.create(VisibilityController.class);

	public VisibilityClientFactoryImpl() {
		// Set here so controller() never hands out a proxy whose address is not yet set.
		UrlUtil.setRemoteServiceUrl(_service, VisibilityController.URL);
	}

	@Override
	public VisibilityControllerAsync controller() {
		return _service;
	}
}
