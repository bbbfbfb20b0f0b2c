/*
 * Browser-DOM helpers. One method clears an element's children through the page's jQuery. The
 * other two measure a widget's pixel width. When the widget is detached or reports width 0, they
 * lay it out inside a hidden, off-screen panel that is attached to the root panel only for the
 * measurement.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DOMHelper {

    /**
     * visibility:hidden, unlike display:none, still lets the browser lay the content out, so
     * offset widths are real. position:absolute at -1000px keeps the panel out of the page flow
     * and off screen.
     */
    private static final String MEASURE_PANEL_STYLING =
        "visibility:hidden;position:absolute;top:-1000px;height: 100px;display:inline-block;";

    /**
     * Needs jQuery on the host window. Removing the children through jQuery also drops the jQuery
     * data and event handlers bound to them. The element itself stays in place.
     */
    public static native void removeJQueryHandlers(Element elm) /*-{
        var $ = $wnd.jQuery;
        $(elm).children().remove();
    }-*/;

    /**
     * Measures a deep clone, so the original widget is never moved. The clone keeps its own
     * classes and inline styles but loses styles inherited from its real ancestors, so the result
     * is an estimate. The panel must be attached before offsetWidth is read, because detached
     * elements report 0.
     */
    public static int computeOrEstimateWidth(Widget widget) {
        int width = widget.getElement().getOffsetWidth();
        if (!widget.isAttached() || (width == 0)) {
            final FlowPanel measurePanel = new FlowPanel();
            measurePanel.getElement().setAttribute("style", MEASURE_PANEL_STYLING);
            RootPanel.get().add(measurePanel);
            Element clone = DOM.clone(widget.getElement(), true);
            measurePanel.getElement().appendChild(clone);

            width = clone.getOffsetWidth();
            measurePanel.removeFromParent();
        }
        return width;
    }

    /**
     * Unlike the single-argument version, this one measures the real widget and not a clone. It
     * moves parentContextWidget into the measure panel, where the given style class can apply.
     * widgetToMeasure must sit inside parentContextWidget, or it stays detached and measures 0.
     * parentContextWidget is not put back under its former parent, so it ends up inside the
     * removed panel.
     */
    public static int computeOrEstimateWidth(final Widget widgetToMeasure, final Widget parentContextWidget, final String additionalMeasurePanelStyle) {
        int width = widgetToMeasure.getElement().getOffsetWidth();
        if (!widgetToMeasure.isAttached() || (width == 0)) {
            final FlowPanel measurePanel = new FlowPanel();
            measurePanel.addStyleName(additionalMeasurePanelStyle);
            measurePanel.add(parentContextWidget);
            // Setting the style attribute replaces inline styles only. The class name added above
            // stays in effect.
            measurePanel.getElement().setAttribute("style", MEASURE_PANEL_STYLING);
            RootPanel.get().add(measurePanel);

            width = widgetToMeasure.getOffsetWidth();
            measurePanel.removeFromParent();
        }
        return width;
    }
}
