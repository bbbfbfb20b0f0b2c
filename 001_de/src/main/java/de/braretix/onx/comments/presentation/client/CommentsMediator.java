package de.braretix.onx.comments.presentation.client;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;

import de.braretix.onx.comments.presentation.shared.CommentsRemoteService;
import de.braretix.onx.comments.presentation.shared.CommentsRemoteServiceAsync;

/**
 * Hands out the one client proxy of the {@link CommentsRemoteService}, pointed at its path.
 */
public final class CommentsMediator {

	/**
	 * The one proxy, shared by all callers.
	 */
	private static CommentsRemoteServiceAsync _instance;

	private CommentsMediator() {
		// no instances
	}

	/**
	 * @return the proxy, created at the first call
	 */
	public static CommentsRemoteServiceAsync getInstance() {
		if (_instance == null) {
			_instance = GWT.create(CommentsRemoteService.class);
			// Set once at creation, so every caller gets a proxy that already points at
			// CommentsRemoteService.URL.
			UrlUtil.setRemoteServiceUrl(_instance, CommentsRemoteService.URL);
		}
		return _instance;
	}
}
