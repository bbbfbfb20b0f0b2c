/*
 * A clickable composite bound from a UiBinder template that, on every click, asks the client
 * factory's event manager to handle ToggleLeftMenuStateClientEvent.COLLAPSE_MENU; each instance
 * fires that same event whatever the menu's current state, and further handlers added through
 * addClickHandler run alongside it.
 */
package de.braretix.onx.menu.presentation.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.menu.presentation.client.model.ToggleLeftMenuStateClientEvent;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A button which collapses the left menu when clicked
 *
 */
@ParametersAreNonnullByDefault
public class MenuToggleButton extends Composite implements HasClickHandlers {

    @UiTemplate("templates/MenuToggleButton.ui.xml")
    interface MenuToggleButtonUIBInder extends UiBinder<HTMLPanel, MenuToggleButton> {
        // NOP
    }
    
    private static final MenuToggleButtonUIBInder UI_BINDER = GWT.create(MenuToggleButtonUIBInder.class);
    
	public MenuToggleButton(ClientFactory clientFactory) {
	    initWidget(UI_BINDER.createAndBindUi(this));
	    // The handler goes through this class's own addClickHandler, so it listens to native
	    // clicks on the bound root element; initWidget must run first because DOM handlers attach
	    // to the widget's element.
	    addClickHandler(e -> clientFactory.eventManager().handleEvent(ToggleLeftMenuStateClientEvent.COLLAPSE_MENU));
	}

	@Override
	public HandlerRegistration addClickHandler(ClickHandler handler) {
		// Composite has no click handling of its own, so handlers are attached as DOM handlers on
		// the root element and the returned registration removes them.
		return addDomHandler(handler, ClickEvent.getType());
	}
	
}
