package de.braretix.onx.components.presentation.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.user.client.ui.impl.HyperlinkImpl;

import java.util.ArrayList;
import java.util.Collection;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Widget like {@link Anchor} which has CSS `:hover` support for matching pseudo styling for information when the button is active.
 */
@ParametersAreNonnullByDefault
public class HoverLink extends Widget implements HasClickHandlers, HasText {

	/**
	 * Deferred binding picks the browser-specific click handling.
	 */
	private static final HyperlinkImpl IMPL = GWT.create(HyperlinkImpl.class);

	// keep track of all handlers for easy remove
	protected final Collection<HandlerRegistration> _clickHandlerRegistrations = new ArrayList<HandlerRegistration>();

	private String _linktext = null;

	private final Element _anchorElem;

	/**
	 * @param linktext
	 *            linktext of the link
	 * @param stylename
	 *            stylename of the link
	 */
	public HoverLink(@Nullable String linktext, @Nullable String stylename) {
		// The style is added on top of the widget's default styles; a null style name adds
		// nothing.
		this(linktext);
		if (stylename != null) {
			addStyleName(stylename);
		}
	}

	/**
	 * @param linktext
	 *            linktext of the link
	 * @param stylename
	 *            stylename of the link
	 * @param handler
	 *            onclickhandler of the link
	 */
	public HoverLink(@Nullable String linktext, @Nullable String stylename, ClickHandler handler) {
		this(linktext, stylename);
		addClickHandler(handler);
	}

	/**
	 * @param linktext
	 *            linktext of the link
	 */
	public HoverLink(@Nullable String linktext) {
		this();
		setText(linktext);
	}

	/**
	 * Constructor for subclasses using the given container element
	 */
	protected HoverLink(Element container) {
		setElement(container);
		_anchorElem = DOM.createAnchor();
		// The div is the widget's root and the anchor sits inside it, so hover styling applies to
		// the anchor.
		DOM.appendChild(getElement(), _anchorElem);
		// an href makes the anchor focusable
		_anchorElem.setPropertyString("href", "javascript:");
		sinkEvents(Event.ONCLICK);
	}

	/**
	 * Default constructor with no text set
	 */
	public HoverLink() {
		this(DOM.createDiv());
	}

	/**
	 * Sets the linktext of the hoverlink
	 *
	 * @param linktext
	 *            text of the link
	 */
	@Override
	public void setText(String linktext) {
		_linktext = linktext;
		// Replaces all anchor content, including elements added through setInnerElement.
		_anchorElem.setInnerText(linktext);
	}

	/**
	 * Sets the inner element of the hoverlink
	 *
	 * @param element
	 *            inner Element of the link
	 */
	public void setInnerElement(Element element) {
		// Clears existing text first; the reported text becomes empty while the element is shown.
		setText("");
		DOM.appendChild(_anchorElem, element);
	}

	@Override
	public HandlerRegistration addClickHandler(ClickHandler handler) {
		HandlerRegistration clickHandler = addHandler(handler, ClickEvent.getType());
		// Registrations are kept so removeAllClickHandlers can detach them.
		_clickHandlerRegistrations.add(clickHandler);
		return clickHandler;
	}

	/**
	 * Sets a tabindex to the hyperlink
	 *
	 * @param index
	 *            tabindex to set
	 */
	public void setTabIndex(final int index) {
		_anchorElem.setAttribute("tabindex", String.valueOf(index));
	}

	/**
	 * Removes all {@link ClickHandler}s of this link
	 */
	public void removeAllClickHandlers() {
		for (HandlerRegistration handler : _clickHandlerRegistrations) {
			handler.removeHandler();
		}
		// Cleared after removal so that a repeated call does not remove the same handlers twice.
		_clickHandlerRegistrations.clear();
	}

	@Override
	public void onBrowserEvent(Event event) {
		// Handlers run first; the default action is cancelled afterwards.
		super.onBrowserEvent(event);
		boolean prevent = true;

		// cancel clicks
		switch (DOM.eventGetType(event)) {
			case Event.ONCLICK:
				// A plain click cancels navigation; a modified click (for example opening in a new
				// tab) may proceed, depending on the implementation.
				prevent = IMPL.handleAsClick(event);
				break;

			// Other event types are also prevented, because prevent stays true.
			default:
		}
		if (prevent) {
			event.preventDefault();
		}
	}

	/**
	 * Gets the linktext of the hoverlink
	 *
	 * @return linktext of the link
	 */
	@Override
	public String getText() {
		return _linktext;
	}
}
