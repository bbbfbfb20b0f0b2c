package de.braretix.onx.visibility.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * GWT async counterpart of VisibilityController: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface VisibilityControllerAsync {

	/**
	 * The callback gets null on success, as the call returns no value.
	 */
	void updateAll(final AsyncCallback<Void> callback);
}
