package de.braretix.onx.migration.presentation.client;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;

import de.braretix.onx.migration.presentation.shared.ImportController;
import de.braretix.onx.migration.presentation.shared.ImportControllerAsync;

/**
 * Hands out the one client proxy of the {@link ImportController}, pointed at its path.
 */
public final class ImportMediator {

	private static ImportControllerAsync _instance;

	private ImportMediator() {
		// no instances
	}

	/**
	 * @return the proxy, created at the first call
	 */
	public static ImportControllerAsync getInstance() {
		// Made on the first call and then reused; there is no lock, since GWT client code runs on
		// the browser's single thread.
		if (_instance == null) {
			_instance = GWT.create(ImportController.class);
			// The proxy is pointed at ImportController.URL before anyone gets it.
			UrlUtil.setRemoteServiceUrl(_instance, ImportController.URL);
		}
		return _instance;
	}
}
