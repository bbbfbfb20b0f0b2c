package de.braretix.onx.common.presentation.client.ui.upload;

/**
 * An {@link OnUploadHandler} that only needs the end of the upload.
 */
public abstract class AbstractOnUploadHandler implements OnUploadHandler {

	/**
	 * Subclasses need implement only onUpload; the start is ignored.
	 */
	@Override
	public void onUploadStarted() {
		// nothing to do when the upload starts
	}
}
