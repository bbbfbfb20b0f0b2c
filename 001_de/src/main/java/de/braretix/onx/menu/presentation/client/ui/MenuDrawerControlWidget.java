package de.braretix.onx.menu.presentation.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.menu.presentation.client.model.ToggleLeftMenuStateClientEvent;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The strip at the edge of the collapsed left menu: pointing at it opens the menu as a drawer over the page,
 * leaving it closes the drawer again, a click opens the menu for good.
 */
@ParametersAreNonnullByDefault
public class MenuDrawerControlWidget extends Composite {

	public MenuDrawerControlWidget(final ClientFactory clientFactory) {
		final FocusPanel panel = new FocusPanel();
		panel.addStyleName("leftmenu-drawer-control");
		// Over and out come in pairs, so a drawer opened by pointing closes when the pointer
		// leaves; a click sends OPEN_MENU instead.
		panel.addMouseOverHandler(
				e -> clientFactory.eventManager().handleEvent(ToggleLeftMenuStateClientEvent.OPEN_DRAWER));
		panel.addMouseOutHandler(
				e -> clientFactory.eventManager().handleEvent(ToggleLeftMenuStateClientEvent.COLLAPSE_DRAWER));
		panel.addClickHandler(
				e -> clientFactory.eventManager().handleEvent(ToggleLeftMenuStateClientEvent.OPEN_MENU));
		initWidget(panel);
	}
}
