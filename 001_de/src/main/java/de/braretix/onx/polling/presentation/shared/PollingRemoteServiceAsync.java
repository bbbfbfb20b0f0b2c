package de.braretix.onx.polling.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * GWT async counterpart of PollingRemoteService: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface PollingRemoteServiceAsync {

	/**
	 * The interval arrives through the callback, not as a return value.
	 */
	void getInterval(final AsyncCallback<Integer> callback);
}
