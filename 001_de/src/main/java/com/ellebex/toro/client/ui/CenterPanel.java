/*
 * Wraps a single content widget in a panel styled as center.
 */
package com.ellebex.toro.client.ui;

import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

public class CenterPanel extends SimplePanel {

	public CenterPanel(final Widget content) {
		setStyleName("center");
		add(content);
	}

}
