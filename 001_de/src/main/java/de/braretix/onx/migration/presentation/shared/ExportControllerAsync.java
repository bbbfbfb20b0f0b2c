package de.braretix.onx.migration.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The client side of {@link ExportController}.
 */
public interface ExportControllerAsync {

	/**
	 * The callback gets no value; only success or failure reports the outcome.
	 */
	void exportMemberGroups(AsyncCallback<Void> callback);
}
