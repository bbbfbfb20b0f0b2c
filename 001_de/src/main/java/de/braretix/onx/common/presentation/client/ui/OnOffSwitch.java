/*
 * A clickable on/off widget built from a UiBinder template: each click flips the state and then
 * reports the new value to an optional callback. The state is held in _on, and setOn and setOff
 * keep it matched to the "on" or "off" style name, so set, toggle and the click handler all go
 * through them. Calls to set or toggle from code do not fire the callback; only clicks do.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class OnOffSwitch extends Composite {

	@UiTemplate("templates/OnOffSwitch.ui.xml")
	interface OnOffSwitchUIBinder extends UiBinder<Widget, OnOffSwitch> {
		
	}

	private static final OnOffSwitchUIBinder BINDER = GWT.create(OnOffSwitchUIBinder.class);
	private ValueChangedCallback _valueChangedCallback;
	
	public OnOffSwitch() {
		initWidget(BINDER.createAndBindUi(this));
		// Clicks must be sunk here or the handler added below never receives browser click events.
		this.sinkEvents(Event.ONCLICK);
		addHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				toggle();
				// The callback may be null, since the setter accepts null.
				if (_valueChangedCallback != null) {
					_valueChangedCallback.onValueChanged(isOn());
				}
			}
		}, ClickEvent.getType());
	}
	
	/**
	 * Starts false, but no style name is applied until the first set, so a new switch has neither
	 * "on" nor "off".
	 */
	private boolean _on = false;

	public interface ValueChangedCallback {
		public void onValueChanged(boolean newValue);
	}
	
	public boolean isOn() {
		return _on;
	}
	
	public void set(boolean on) {
		if (on) {
			setOn();
		} else {
			setOff();
		}
	}
	
	public void setOn() {
		_on = true;
		// The other class is removed first so that at most one of the two style names is present.
		this.removeStyleName("off");
		this.addStyleName("on");
	}
	
	public void setOff() {
		_on = false;
		this.removeStyleName("on");
		this.addStyleName("off");
	}
	
	public void toggle() {
		set(!isOn());
	}

	public void setValueChangedCallback(@Nullable ValueChangedCallback callback) {
		_valueChangedCallback = callback;
	}
	
}
