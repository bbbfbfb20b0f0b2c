/*
 * Builds the GWT widgets for overlay notifications and owns one list presenter. The constructor
 * creates that presenter, which at once calls back createOverlayNotificationListView on this
 * factory, so each factory instance has one list container. A notification view wraps content in
 * an outer SimplePanel and an inner FlowPanel that starts with a close icon, and the icon forwards
 * clicks to the notification's presenter. The list view is a FlowPanel that stacks these
 * notification views.
 */
package de.braretix.onx.common.presentation.client.ui.overlaynotifications;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.components.presentation.client.ui.WaitingListOverlayNotificationView;
import de.braretix.onx.components.presentation.client.ui.WaitingListOverlayNotificationViewImpl;

import java.util.Iterator;

public class OverlayNotificationClientFactoryImpl implements
        OverlayNotificationClientFactory {

	/**
	 * All container methods delegate to the inner FlowPanel, so added content sits after the close
	 * icon. Because the icon is a child of that same panel, clear() removes the icon too.
	 */
	private static final class FlowPanelOverlayNotification extends Composite
			implements OverlayNotificationView {
		private final SimplePanel _outerContainer = new SimplePanel();
		private final FlowPanel _innerContainer = new FlowPanel();
		private final JCIconOnlyAnchor _closeIcon = new JCIconOnlyAnchor();
		private final OverlayNotificationView.OverlayNotificationViewPresenter _notificationViewPresenter;

		private FlowPanelOverlayNotification(
				final OverlayNotificationView.OverlayNotificationViewPresenter notificationViewPresenter) {
			this._notificationViewPresenter = notificationViewPresenter;
			// Composite needs its wrapped widget before addStyleName can reach an element, so
			// initWidget runs first and the "overlay-notification" style lands on the outer panel.
			this.initWidget(this._outerContainer);
			this._outerContainer.setWidget(this._innerContainer);
			this.addStyleName("overlay-notification");
			this._innerContainer.addStyleName("inner");
			this._closeIcon.setIcon(IconType.REMOVE);
			// The icon is added before any content, so it stays ahead of widgets added later
			// through add().
			this._innerContainer.add(this._closeIcon);

			this._closeIcon.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(final ClickEvent event) {
					// The click removes nothing itself. The presenter decides what closing means
					// through its callback.
					FlowPanelOverlayNotification.this._notificationViewPresenter
							.closeNotification();
				}

			});
		}

		@Override
		public void add(final IsWidget child) {
			this._innerContainer.add(child);
		}

		@Override
		public boolean remove(final IsWidget w) {
			return this._innerContainer.remove(w);
		}

		@Override
		public void add(final Widget w) {
			this._innerContainer.add(w);
		}

		@Override
		public void clear() {
			this._innerContainer.clear();
		}

		@Override
		public Iterator<Widget> iterator() {
			return this._innerContainer.iterator();
		}

		@Override
		public boolean remove(final Widget w) {
			return this._innerContainer.remove(w);
		}

	}

	private static final class OverlayNotificationsViewImpl implements OverlayNotifcationListView {

        private final FlowPanel _notificationsContainer = new FlowPanel();

		private OverlayNotificationsViewImpl() {
			this._notificationsContainer.addStyleName("overlay-notification-container");
		}

        @Override
        public void addNotification(final OverlayNotificationView notification) {
            // New notifications are appended after earlier ones in the container.
            this._notificationsContainer.add(notification);
        }

		@Override
		public boolean removeNotification(final OverlayNotificationView notification) {
			// Returns false when the view is not in the container, for example when a close or the
			// auto-hide timer has already removed it.
			return this._notificationsContainer.remove(notification);
		}

        @Override
        public Widget asWidget() {
            return this._notificationsContainer;
        }
    }

	private final OverlayNotificationListPresenter _presenter;

	public OverlayNotificationClientFactoryImpl() {
		// Passing this during construction works before _presenter is assigned, because
		// createOverlayNotificationListView reads no fields of this factory.
		this._presenter = new OverlayNotificationListPresenter(this);
	}

	@Override
	public OverlayNotificationView createOverlayNotificationView(
			final OverlayNotificationView.OverlayNotificationViewPresenter presenter) {
		return new FlowPanelOverlayNotification(presenter);
	}

	@Override
    public OverlayNotifcationListView createOverlayNotificationListView() {
        return new OverlayNotificationsViewImpl();
    }

	/**
	 * Every caller gets the same presenter, so all notifications made through this factory share
	 * one container.
	 */
	@Override
	public OverlayNotificationListPresenter getOverlayNotificationListPresenter() {
		return this._presenter;
	}

	@Override
	public WaitingListOverlayNotificationView createWaitingListOverlayNotificationView(
	        final WaitingListOverlayNotificationView.WaitingListOverlayNotificationViewPresenter presenter) {
		return new WaitingListOverlayNotificationViewImpl(presenter);
	}

}
