/*
 * Ties one notification's content to its view and reports closing to its owner through a callback.
 * The constructor creates the view with this presenter as the view's presenter, then adds the
 * widget, so the view exists before content is placed. closeNotification removes nothing itself;
 * the callback supplied by the creator decides what happens.
 */
package de.braretix.onx.common.presentation.client.ui.overlaynotifications;

import com.google.gwt.user.client.ui.IsWidget;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class OverlayNotificationPresenter implements
        OverlayNotificationView.OverlayNotificationViewPresenter {

	interface OverlayNotificationClosedCallback {
		void notificationClosed(OverlayNotificationView notification);
	}

	private final OverlayNotificationClientFactory _factory;
	private final OverlayNotificationView _view;
	private final OverlayNotificationClosedCallback _callback;

	public OverlayNotificationPresenter(OverlayNotificationClientFactory factory, IsWidget widget,
	        OverlayNotificationClosedCallback callback) {
		this._factory = factory;
		this._callback = callback;
		this._view = this._factory.createOverlayNotificationView(this);
		this._view.add(widget);
	}

	@Override
	public void closeNotification() {
		this._callback.notificationClosed(this._view);
	}

	@Nonnull
	public OverlayNotificationView getView() {
		return this._view;
	}

}
