/*
 * GWT event that carries a selected Color: fire wraps the value and passes it to the source's
 * fireEvent, and dispatch calls onColorSelection on each registered handler.
 */
package com.ellebex.toro.common.presentation.client.event;

import com.ellebex.toro.common.shared.model.Color;
import com.google.gwt.event.shared.GwtEvent;

public class ColorSelectEvent extends GwtEvent<ColorSelectHandler> {

  /**
   * One shared type object, used for handler registration through getType and returned as the
   * event's associated type.
   */
  private static final Type<ColorSelectHandler> TYPE = new Type<>();

  private final Color _color;

  protected ColorSelectEvent(Color color) {
    this._color = color;
  }

  @Override
  public Type<ColorSelectHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(ColorSelectHandler handler) {
    handler.onColorSelection(this);
  }

  public static void fire(HasColorSelectHandlers source, Color value) {
    ColorSelectEvent event = new ColorSelectEvent(value);
    source.fireEvent(event);
  }

  public static Type<ColorSelectHandler> getType() {
    return TYPE;
  }

  public Color getColor() {
    return _color;
  }

}
