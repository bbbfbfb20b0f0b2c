/*
 * Builds the overlay notification views. The single notification view and the waiting-list view
 * each get their presenter as an argument, the list view gets none, and the list presenter comes
 * from a plain getter.
 */
package de.braretix.onx.common.presentation.client.ui.overlaynotifications;

import de.braretix.onx.components.presentation.client.ui.WaitingListOverlayNotificationView;

/**
 * OverlayNotificationClientFactory, with the methods its implementations and callers use.
 */
public interface OverlayNotificationClientFactory {

	OverlayNotificationView createOverlayNotificationView(final OverlayNotificationView.OverlayNotificationViewPresenter presenter);

	OverlayNotifcationListView createOverlayNotificationListView();

	OverlayNotificationListPresenter getOverlayNotificationListPresenter();

	WaitingListOverlayNotificationView createWaitingListOverlayNotificationView(final WaitingListOverlayNotificationView.WaitingListOverlayNotificationViewPresenter presenter);
}
