package de.braretix.onx.common.presentation.client.ui.editor;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.gwt.user.client.ui.Widget;

/**
 * ButtonBarView, with the methods its implementations and callers use.
 */
public interface ButtonBarView extends IsWidget {

	Widget asWidget();

	void setSaveButtonEnabled(boolean enabled);

	void removeFromParent();

	/**
	 * The checkbox supplies the flag passed to onSave.
	 */
	void setNotificationCheckBoxVisible(boolean visible);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		/**
		 * The flag says whether subscribers get a notification.
		 */
		void onSave(boolean sendNotificationToSubscribers);

		void onCancel();

	}
}
