package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * InPlaceEditable, with the methods its implementations and callers use.
 */
public interface InPlaceEditable extends IsWidget {

	boolean isEditable();

	/**
	 * The result tells the caller whether edit mode was entered.
	 */
	boolean switchToEditMode();

	void saveIfInEditMode();
}
