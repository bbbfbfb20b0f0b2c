package de.braretix.onx.raweditor.presentation.client;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;

import de.braretix.onx.raweditor.presentation.shared.RawEditorController;
import de.braretix.onx.raweditor.presentation.shared.RawEditorControllerAsync;

/**
 * Hands out the one client proxy of the {@link RawEditorController}, pointed at its path.
 */
public final class RawEditorMediator {

	/**
	 * This is created lazily, without locking. GWT client code runs on one thread.
	 */
	private static RawEditorControllerAsync _instance;

	private RawEditorMediator() {
		// no instances
	}

	/**
	 * @return the proxy, created at the first call
	 */
	public static RawEditorControllerAsync getInstance() {
		if (_instance == null) {
			_instance = GWT.create(RawEditorController.class);
			// The URL is set before the proxy is handed out, so the first call already goes to the
			// controller's path.
			UrlUtil.setRemoteServiceUrl(_instance, RawEditorController.URL);
		}
		return _instance;
	}
}
