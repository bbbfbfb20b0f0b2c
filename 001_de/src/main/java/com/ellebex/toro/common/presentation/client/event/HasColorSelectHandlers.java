package com.ellebex.toro.common.presentation.client.event;

import com.google.gwt.event.shared.HandlerRegistration;

/**
 * HasColorSelectHandlers, with the methods its implementations and callers use.
 */
public interface HasColorSelectHandlers {

	HandlerRegistration addColorSelectHandler(final ColorSelectHandler colorSelectHandler);
}
