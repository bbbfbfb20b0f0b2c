/*
 * Anchor that holds two children in order: a panel for the main widget and a span panel for extras
 * such as an icon. The HasWidgets methods (add, remove, clear, iterator) work only on the span
 * panel. setWidget replaces the contents of the widget panel. setIcon clears the span panel and
 * adds a single styled icon. The anchor's target is set through a history token.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.common.presentation.ui.SpanPanel;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.components.presentation.client.ui.AnchorPanel;

import java.util.Iterator;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Anchor containing a widget and an additional panel, e.g. for an icon.
 */
@ParametersAreNonnullByDefault
public class HoverWidgetAnchor extends Composite implements HasWidgets.ForIsWidget {

    private final SpanPanel _panel = new SpanPanel();
    private final SimplePanel _widgetPanel = new SimplePanel();
    private final AnchorPanel _anchor = new AnchorPanel();

    public HoverWidgetAnchor() {
        _anchor.addStyleName("hover-image-anchor");
        _widgetPanel.addStyleName("hover-image-anchor-widget");
        _panel.addStyleName("hover-image-anchor-panel");
        // The widget panel is added before the span panel, so the extras come after the main
        // widget inside the anchor.
        _anchor.add(_widgetPanel);
        _anchor.add(_panel);
        initWidget(_anchor);
    }

    public void setIcon(IconType iconType) {
        // Any earlier icon or other added extra is removed, leaving the new icon as the only
        // extra.
        clear();
        Icon icon = new Icon(iconType);
        icon.addStyleName("hover-image-anchor-icon");
        add(icon);
    }

    public void setWidget(IsWidget widget) {
        // At most one main widget: any previous one is removed before the new one is added.
        _widgetPanel.clear();
        _widgetPanel.add(widget);
    }

    @Override
    public void add(Widget w) {
        _panel.add(w);
    }

    @Override
    public void clear() {
        _panel.clear();
    }

    @Override
    public Iterator<Widget> iterator() {
        return _panel.iterator();
    }

    @Override
    public boolean remove(Widget w) {
        return _panel.remove(w);
    }

    @Override
    public void add(IsWidget w) {
        _panel.add(w);
    }

    @Override
    public boolean remove(IsWidget w) {
        return _panel.remove(w);
    }

    public void setTargetHistoryToken(String token) {
        _anchor.setTargetHistoryToken(token);
    }

}
