/*
 * Renders a heading element whose tag is built from the level, for example an h2 for level 2,
 * holding either a widget or plain text set as inner text.
 */
package com.ellebex.toro.client.ui;

import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

public class Heading extends SimplePanel {

	public Heading(final Widget content,
			final int level) {
		super(DOM.createElement("h" + level));
		add(content);
	}
	
	public Heading(final String content,
			final int level) {
		super(DOM.createElement("h" + level));
		setText(content);
	}
	
	public void setText(String newText) {
		getElement().setInnerText(newText);
	}

}
