package de.braretix.onx.common.presentation.client.ui;

/**
 * InPlaceEditable, with the methods its implementations and callers use.
 */
public interface InPlaceEditable {

	boolean isEditable();

	boolean switchToEditMode();

	void saveIfInEditMode();
}
