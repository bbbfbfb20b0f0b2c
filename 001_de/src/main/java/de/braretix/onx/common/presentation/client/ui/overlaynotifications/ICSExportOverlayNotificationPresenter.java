/*
 * Listens for join events and, for each joined entity whose start value is set, puts an ICS export
 * link into the shared overlay notification list. Clicking the link closes the notification that
 * holds that link.
 */
package de.braretix.onx.common.presentation.client.ui.overlaynotifications;

import com.ellebex.toro.client.event.EventListener;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import de.braretix.onx.common.presentation.client.ui.ICSExportLink;
import de.braretix.onx.common.presentation.client.ui.components.JoinEntityEvent;
import de.braretix.onx.container.shared.model.EntityInfo;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Adds an ICS Export link notification for joined entities that
 * have a "startAt" property.
 */
@ParametersAreNonnullByDefault
public class ICSExportOverlayNotificationPresenter implements
		EventListener<JoinEntityEvent> {

	private final OverlayNotificationListPresenter _overlayNotificationPresenter;

	public ICSExportOverlayNotificationPresenter(final OverlayNotificationClientFactory clientFactory) {
		this._overlayNotificationPresenter = clientFactory.getOverlayNotificationListPresenter();
	}

	@Override
	public void handleEvent(final JoinEntityEvent joinEvent) {
		// Each entity in the event's map is handled on its own, so one event can add several
		// notifications. An entity without a start value adds nothing.
		for (final EntityInfo ei : joinEvent.getEntities().values()) {

			if (ei.getStartAt() != null) {

				final ICSExportLink anchor = new ICSExportLink(ei);

				anchor.setCustomIconStyle("icon-fixed-width");
				anchor.setCustomIconStyle("icon-large");

				// The returned presenter is captured so that the click handler below closes this
				// link's own notification and no other one.
				final OverlayNotificationPresenter notification = this._overlayNotificationPresenter
						.addNotification(anchor);

				anchor.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(final ClickEvent ev) {

						notification.closeNotification();

					}

				});

			}
		}
	}

}
