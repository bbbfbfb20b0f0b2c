package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.RadioButton;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Implementierung von RadioButton, die bei jedem Klick ein ValueChangeEvent feuert und die übrigen Browser-Events
 * direkt an die registrierten Handler weitergibt.
 */
@ParametersAreNonnullByDefault
public class JCRadioButton extends RadioButton {

	@UiConstructor
	public JCRadioButton(String name) {
		super(name);
	}

	@Override
	public void onBrowserEvent(Event event) {
		// Every event is passed to handleEvent instead of the superclass, so only the handlers
		// registered on this widget see it.
		switch (DOM.eventGetType(event)) {
			case Event.ONCLICK:
				handleEvent(event);
				// The value change is fired after the click handlers have run, so it carries the
				// value as it stands after the click, and it fires even when the value did not
				// change.
				ValueChangeEvent.fire(this, getValue());
				return;
			default:
				handleEvent(event);
				return;
		}
	}

	private void handleEvent(Event event) {
		switch (DOM.eventGetType(event)) {
			case Event.ONMOUSEOVER:
			case Event.ONMOUSEOUT: {
				// On mouseover and mouseout the related target is the element the pointer came
				// from or went to.
				Element relTarget = event.getRelatedEventTarget().cast();
				if (relTarget != null && this.getElement().isOrHasChild(relTarget)) {
					/*
					 * The related target lies inside this widget, so the mouse only moved between its parts.
					 */
					return;
				}
			}
		}
		// Re-fires the native event so that handlers added through addDomHandler are called with
		// this widget as the source.
		DomEvent.fireNativeEvent(event, this, getElement());
	}

}
