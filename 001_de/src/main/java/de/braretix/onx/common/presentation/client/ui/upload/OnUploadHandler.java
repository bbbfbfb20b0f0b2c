package de.braretix.onx.common.presentation.client.ui.upload;

/**
 * OnUploadHandler, with the methods its implementations and callers use.
 */
public interface OnUploadHandler {

	/**
	 * HasOnUploadHandler, with the methods its implementations and callers use.
	 */
	interface HasOnUploadHandler {

		void setOnUploadHandler(OnUploadHandler onUploadHandler);
	}
}
