package de.braretix.gwt.user.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

/**
 * A very simple progress bar
 *
 * The width and height of this {@link Composite}
 * is defined by {@link #setWidth(String)} and
 * {@link #setHeight(String)}.
 * The outer and inner bars are completely controlled
 * by CSS classes 'progressBarOuter', 'progressBarInner'.
 * It is the responsibility of the user of this {@link Composite}
 * to define these styles.
 */

public class ProgressBar extends Composite {
    private final static String PROGRESS_BAR_OUTER = "progressBarOuter";
    private final static String PROGRESS_BAR_INNER = "progressBarInner";
    private final FlowPanel _outer = new FlowPanel();
    private final FlowPanel _inner = new FlowPanel();
    /**
     * A maximum of zero or less shows an empty bar instead of dividing by zero.
     */
    private float _maxValue = 0.f;
    private float _value = 0.f;

    public ProgressBar() {
        initWidget(_outer);
        _outer.setStyleName(PROGRESS_BAR_OUTER);
        _outer.add(_inner);
        _inner.setStyleName(PROGRESS_BAR_INNER);
        update();
    }

    private void update() {
        float p;
        if (_maxValue <= 0) {
            p = 0;
        } else {
            p = _value / _maxValue;
        }
        // Clamped to 0..1, so value 150 with maximum 100 gives width 100%, and a negative value
        // gives 0%.
        p = Math.max(0, Math.min(1, p));
        _inner.setWidth((100 * p) + "%");

    }

    public float getMaxValue() {
        return _maxValue;
    }

    public void setMaxValue(final float maxValue) {
        _maxValue = maxValue;
        update();
    }

    public float getValue() {
        return _value;
    }

    public void setValue(final float value) {
        _value = value;
        update();
    }

    @Override
    public void setHeight(final String height) {
        super.setHeight(height);
        _outer.setHeight(height);
        _inner.setHeight(height);
    }

    @Override
    public void setWidth(final String width) {
        super.setWidth(width);
        // Only the outer bar takes the width; the inner bar's width is the percentage from update.
        _outer.setWidth(width);
    }

}
