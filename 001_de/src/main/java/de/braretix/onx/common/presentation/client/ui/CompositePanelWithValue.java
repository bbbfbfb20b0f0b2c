package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Composite backed by a panel that also holds a single value of type T and can fire value change
 * events.
 */
public class CompositePanelWithValue<T> extends Composite implements HasValue<T> {

    protected final Panel _container;

    protected T _value;

    public CompositePanelWithValue() {
        // With no panel given, a FlowPanel is used as the container.
        this(new FlowPanel());
    }

    public CompositePanelWithValue(final Panel base) {
        _container = base;
        initWidget(_container);
    }

    protected void add(final Widget w) {
        _container.add(w);
    }

    protected void clear() {
        _container.clear();
    }

    @Override
    public T getValue() {
        return _value;
    }

    @Override
    public void setValue(final T value) {
        this.setValue(value, false);
    }

    /**
     * Set the value in the widget.
     *
     * @param value
     *            New value of the widget
     * @param fireEvents
     *            If true, and the value has changed, fire a {@link ValueChangeEvent}
     */
    public void setValue(final T value, final boolean fireEvents) {
        // The current value is read before it is replaced, so the event can compare old against
        // new.
        setValue(getValue(), value, fireEvents);
    }

    /**
     * Set the value in the widget.
     *
     * @param oldValue
     *            Old value of the widget
     * @param value
     *            New value of the widget
     * @param fireEvents
     *            If true, and the value has changed, fire a {@link ValueChangeEvent}
     */
    protected void setValue(final T oldValue, final T value, final boolean fireEvents) {
        // The value is stored even when fireEvents is false; fireIfNotEqual sends no event when
        // old and new are equal.
        _value = value;
        if (fireEvents) {
            ValueChangeEvent.fireIfNotEqual(this, oldValue, value);
        }

    }

    @Override
    public HandlerRegistration addValueChangeHandler(final ValueChangeHandler<T> handler) {
        return addHandler(handler, ValueChangeEvent.getType());
    }
}
