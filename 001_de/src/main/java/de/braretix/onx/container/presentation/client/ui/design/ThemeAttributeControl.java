package de.braretix.onx.container.presentation.client.ui.design;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * ThemeAttributeControl, with the methods its implementations and callers use.
 */
public interface ThemeAttributeControl extends IsWidget {

	void setName(final String name);

	/**
	 * Showing a value here is not a user change; user edits come through handleAttributeChanged.
	 */
	void setValue(final String value);

	/**
	 * Receives the user's changes from then on.
	 */
	void setPresenter(final ThemeAttributeControl.Presenter presenter);

	String getValue();

	/**
	 * Told of the changes the user makes in the control.
	 */
	interface Presenter {

		/** The user set the value of the attribute (null to clear it). */
		void handleAttributeChanged(String value);

		/** The user uploaded a new image for the attribute. */
		void handleImageUploaded();
	}
}
