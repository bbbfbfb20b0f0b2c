/*
 * Owns one list view obtained from the factory, adds notifications into it, and removes them when
 * they are closed or after a fixed time. addNotification wraps the content in an
 * OverlayNotificationPresenter whose close callback removes its view from this same container.
 * Nothing is visible until displayIn attaches the container to a parent.
 */
package de.braretix.onx.common.presentation.client.ui.overlaynotifications;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class OverlayNotificationListPresenter {

	/**
	 * The value is in milliseconds, as Timer.schedule expects, so notifications disappear 10
	 * seconds after being added.
	 */
	private static final int AUTO_HIDE_TIME = 10000;

	private final OverlayNotificationClientFactory _factory;
	private final OverlayNotifcationListView _notificationContainer;

	public OverlayNotificationListPresenter(OverlayNotificationClientFactory factory) {
		this._factory = factory;
		this._notificationContainer = this._factory.createOverlayNotificationListView();
	}

	public void displayIn(HasWidgets.ForIsWidget parent) {
		parent.add(this._notificationContainer);
	}

	@Nonnull
	public OverlayNotificationPresenter addNotification(IsWidget widget) {
		final OverlayNotificationPresenter notificationPresenter = new OverlayNotificationPresenter(
		        this._factory,
		        widget,
		        new OverlayNotificationPresenter.OverlayNotificationClosedCallback() {

			        @Override
			        public void notificationClosed(OverlayNotificationView notification) {
				        OverlayNotificationListPresenter.this._notificationContainer.removeNotification(notification);
			        }

		        });

		this._notificationContainer.addNotification(notificationPresenter.getView());
		// Each notification gets its own one-shot timer. If the user closed it earlier, this
		// removal simply returns false.
		new Timer() {
			public void run() {
				removeNotification(notificationPresenter.getView());
			}
		}.schedule(AUTO_HIDE_TIME);

		return notificationPresenter;
	}

	@Nonnull
	public OverlayNotificationPresenter addNotification(String message) {
		// The message goes into a Label, so it is shown as plain text rather than HTML.
		return addNotification(new Label(message));
	}

	public boolean removeNotification(final OverlayNotificationView notification) {
		return this._notificationContainer.removeNotification(notification);
	}

}
