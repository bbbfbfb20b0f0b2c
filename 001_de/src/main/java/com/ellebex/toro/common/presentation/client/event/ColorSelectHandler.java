/*
 * Listener type whose single method receives a ColorSelectEvent; sources register it through
 * addColorSelectHandler.
 */
package com.ellebex.toro.common.presentation.client.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handles {@link ColorSelectEvent}s.
 */
public interface ColorSelectHandler extends EventHandler {

	void onColorSelection(ColorSelectEvent event);
}
