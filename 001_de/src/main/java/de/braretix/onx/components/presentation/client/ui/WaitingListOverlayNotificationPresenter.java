package de.braretix.onx.components.presentation.client.ui;

import de.braretix.onx.common.presentation.client.ui.overlaynotifications.OverlayNotificationClientFactory;
import de.braretix.onx.common.presentation.client.ui.overlaynotifications.OverlayNotificationPresenter;
import de.braretix.onx.container.presentation.shared.model.EventMembershipChangeResult;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.MyMemberStatus;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * ViewPresenter for WaitingListOverlayNotificationView
 */
@ParametersAreNonnullByDefault
public class WaitingListOverlayNotificationPresenter implements WaitingListOverlayNotificationView.WaitingListOverlayNotificationViewPresenter {

	private final OverlayNotificationClientFactory _clientFactory;
	private OverlayNotificationPresenter _notification;

	/**
	 * Creates a new WaitingListOverlayNotificationPresenter
	 *
	 * @param clientFactory
	 *            clientFactory to use.
	 */
	public WaitingListOverlayNotificationPresenter(OverlayNotificationClientFactory clientFactory) {
		_clientFactory = clientFactory;
	}

	/**
	 * Displays a notification only if the given membershipChangeResult is on waiting list
	 *
	 * @param entityInfo
	 *            selected entity not nullable
	 * @param membershipChangeResult
	 *            result of the selection
	 */
	public void displayOverlayNotificatonForResult(final EntityInfo entityInfo, final EventMembershipChangeResult membershipChangeResult) {
		// Any other status shows nothing and leaves _notification unchanged.
		if (membershipChangeResult.getMemberStatus().getEventStatus() == MyMemberStatus.PublicEventStatus.ON_WAITINGLIST) {
			// displays the waiting list overlay notification
			WaitingListOverlayNotificationView overlayView = _clientFactory.createWaitingListOverlayNotificationView(this);
			overlayView.renderEntityMessage(entityInfo);
			// Only the latest notification is kept; earlier ones can no longer be closed from
			// here.
			_notification = _clientFactory.getOverlayNotificationListPresenter().addNotification(overlayView);
		}
	}

	/**
	 * Closes the notification.
	 */
	@Override
	public void entityClicked() {
		// Fails with a null pointer if no waiting-list notification was shown before the click.
		_notification.closeNotification();
	}

}
