package de.braretix.onx.album.presentation.client.ui;

/**
 * A handler of the {@link ImageUploadPopup} that only needs the answer of the upload: the start of an upload and
 * the cancel of the popup need nothing from it.
 */
public abstract class DefaultPopupUploadHandler implements ImageUploadPopup.PopupUploadHandler {

	/**
	 * Subclasses implement only the answer of the upload; these two stay empty.
	 */
	@Override
	public void onUploadStarted() {
		// the popup shows the progress itself
	}

	@Override
	public void onCancel() {
		// the popup closes itself
	}
}
