package de.braretix.onx.common.presentation.client.ui.upload;

import com.google.gwt.json.client.JSONObject;

import java.util.List;

/**
 * Told when an upload starts and when it has ended, with the JSON answers of the server.
 */
public interface OnUploadHandler {

	/**
	 * Called once the upload has ended; serverData holds the server's JSON answers.
	 */
	void onUpload(boolean success, List<JSONObject> serverData);

	void onUploadStarted();

	/**
	 * An upload widget that tells an {@link OnUploadHandler}.
	 */
	interface HasOnUploadHandler {

		void setOnUploadHandler(OnUploadHandler onUploadHandler);
	}
}
