package de.braretix.onx.components.presentation.client.ui;

import com.google.gwt.dom.client.AnchorElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Contrary to {@link Hyperlink} this panel allows arbitrary children like {@link HTML} as content. Also it allows removing the href attribute for disabling states.
 */
public class AnchorPanel extends ComplexPanel implements HasClickHandlers {

	private final AnchorElement _anchor;

	/**
	 * Constructor
	 */
	public AnchorPanel() {
		// The anchor is the panel's root element, so the children added below become the link's
		// content.
		_anchor = AnchorElement.as(DOM.createAnchor());
		setElement(_anchor);
		// Click events must be sunk, or the handlers registered through addHandler never fire.
		sinkEvents(Event.ONCLICK);
	}

	@Override
	public HandlerRegistration addClickHandler(ClickHandler handler) {
		return addHandler(handler, ClickEvent.getType());
	}

	/**
	 * Sets the href target.
	 *
	 * @param href
	 *            New text of the hyperlink.
	 */
	public void setHref(@Nullable String href) {
		// A null href removes the link target, which is how a disabled state is shown.
		_anchor.setHref(href);
	}

	/**
	 * Sets the target window or frame of the link.
	 *
	 * @param target
	 *            New target of the hyperlink.
	 */
	public void setTarget(@Nonnull String target) {
		_anchor.setTarget(target);
	}

	/**
	 * Sets a complete history token (like "Messages:some:param") with encoding of the token.
	 *
	 * @param targetHistoryToken
	 *            target history token to set as href
	 */
	public void setTargetHistoryToken(@Nonnull String targetHistoryToken) {
		// The token is encoded so separators and special characters survive in the URL fragment.
		setHref("#" + History.encodeHistoryToken(targetHistoryToken));
	}

	@Override
	public void add(Widget w) {
		// Children are attached physically inside the anchor element.
		add(w, _anchor);
	}

	public void setEnabled(boolean enabled) {
		// This sets the DOM 'disabled' property only; on an anchor it may not block clicks, and
		// clearing the href is the other way to disable it.
		getElement().setPropertyBoolean("disabled", !enabled);
	}
}
