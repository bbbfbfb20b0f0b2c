package de.braretix.onx.common.presentation.client.ui.upload;

/**
 * HasCancelButton, with the methods its implementations and callers use.
 */
public interface HasCancelButton {

	void setOnUploadHandler(OnUploadHandler onUploadHandler);
}
