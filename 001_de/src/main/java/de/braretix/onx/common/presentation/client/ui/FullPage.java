/*
 * A simple panel tagged with the "jc-full-page" style, optionally wrapping one widget.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

public class FullPage extends SimplePanel {

    public FullPage() {
        addStyleName("jc-full-page");
    }

    public FullPage(Widget widget) {
        this();
        setWidget(widget);
    }

}
