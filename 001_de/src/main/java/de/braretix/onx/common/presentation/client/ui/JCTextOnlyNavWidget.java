/*
 * A bootstrap list item holding one anchor that carries its text and receives all click handlers.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.base.ListItem;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Anchor;

/**
 * Text only nav widget.
 */
public class JCTextOnlyNavWidget extends ListItem implements HasClickHandlers {

	private final Anchor _anchor = new Anchor();

	public JCTextOnlyNavWidget() {
		super.add(_anchor);
	}

	@Override
	public HandlerRegistration addClickHandler(ClickHandler handler) {
		// Handlers are registered on the anchor, so clicks on the list item outside the anchor do
		// not reach them.
		return _anchor.addClickHandler(handler);
	}

	public void setText(String text) {
		_anchor.setText(text);
	}
}
