package com.ellebex.toro.common.presentation.ui;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * An empty block that ends the floating of the widgets before it (CSS {@code clear: both}), so that what follows
 * starts on a new line.
 */
public class ClearFloatPanel extends SimplePanel {

	public ClearFloatPanel() {
		getElement().getStyle().setProperty("clear", "both");
		// Zero height so the block only clears floats and adds no space of its own.
		getElement().getStyle().setHeight(0, Style.Unit.PX);
		// Hook for stylesheets; the clearing itself comes from the inline style above.
		addStyleName("clear-float");
	}
}
