/*
 * Lets a source accept ColorSelectHandlers; calling removeHandler on the returned
 * HandlerRegistration detaches the handler again.
 */
package com.ellebex.toro.common.presentation.client.event;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

/**
 * A source of {@link ColorSelectEvent}s.
 */
public interface HasColorSelectHandlers extends HasHandlers {

	HandlerRegistration addColorSelectHandler(ColorSelectHandler colorSelectHandler);
}
