package de.braretix.onx.migration.presentation.client;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;

import de.braretix.onx.migration.presentation.shared.ExportController;
import de.braretix.onx.migration.presentation.shared.ExportControllerAsync;

/**
 * Hands out the one client proxy of the {@link ExportController}, pointed at its path.
 */
public final class ExportMediator {

	private static ExportControllerAsync _instance;

	private ExportMediator() {
		// no instances
	}

	/**
	 * @return the proxy, created at the first call
	 */
	public static ExportControllerAsync getInstance() {
		// Made on the first call and then reused; there is no lock, since GWT client code runs on
		// the browser's single thread.
		if (_instance == null) {
			_instance = GWT.create(ExportController.class);
			// The proxy is pointed at ExportController.URL before anyone gets it.
			UrlUtil.setRemoteServiceUrl(_instance, ExportController.URL);
		}
		return _instance;
	}
}
