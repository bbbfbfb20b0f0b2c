package de.braretix.onx.wikieditor.presentation.client.ui;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface WikiEditorComponentPresenter {

	/**
	 * Gets invoked if anything goes wrong while saving the wiki version.
	 * 
	 * @param cause not null
	 */
	void onSaveError(Throwable cause);

	/**
	 * Gets invoked when the page that is being edited gets locked.
	 */
	void pageLocked();

	/**
	 * Flashes the displayed lock message
	 */
	void flashLockedMessage();
}
