package de.braretix.onx.common.presentation.client.ui.overlaynotifications;

import com.google.gwt.user.client.ui.IsWidget;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A view that holds one or more {@link OverlayNotificationView}
 */
@ParametersAreNonnullByDefault
public interface OverlayNotifcationListView extends IsWidget {

    /**
     * Adds the notification view to this list.
     */
    void addNotification(OverlayNotificationView notification);

	/**
	 * Returns false if the notification was not in the list, for example after it was already
	 * removed.
	 */
	boolean removeNotification(OverlayNotificationView notification);
}
