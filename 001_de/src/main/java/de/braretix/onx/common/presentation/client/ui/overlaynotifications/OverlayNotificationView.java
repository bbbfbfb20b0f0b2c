package de.braretix.onx.common.presentation.client.ui.overlaynotifications;

import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import java.util.Iterator;

/**
 * OverlayNotificationView, with the methods its implementations and callers use.
 */
public interface OverlayNotificationView extends IsWidget, HasWidgets.ForIsWidget {

	/**
	 * Redeclares the HasWidgets.ForIsWidget methods on the view.
	 */
	void add(final IsWidget child);

	boolean remove(final IsWidget w);

	void clear();

	Iterator<Widget> iterator();

	/**
	 * OverlayNotificationViewPresenter, with the methods its implementations and callers use.
	 */
	interface OverlayNotificationViewPresenter {

		/**
		 * Called when the user closes the notification.
		 */
		void closeNotification();
	}
}
