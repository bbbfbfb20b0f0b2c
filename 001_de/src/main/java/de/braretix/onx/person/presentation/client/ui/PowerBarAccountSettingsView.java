package de.braretix.onx.person.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.gwt.user.client.ui.Widget;

/**
 * PowerBarAccountSettingsView, with the methods its implementations and callers use.
 */
public interface PowerBarAccountSettingsView extends IsWidget {

	/**
	 * Whether the option is currently chosen in the view.
	 */
	boolean getPowerBarSetting();

	void setPowerBarSetting(final boolean isUsing);

	Widget asWidget();

	/**
	 * PowerBarAccountSettingsViewPresenter, with the methods its implementations and callers use.
	 */
	interface PowerBarAccountSettingsViewPresenter {

		/**
		 * Receives the newly chosen value of the option.
		 */
		void onOptionsChange(final boolean isUsing);
	}
}
