/*
 * Repeats an HTML template once per widget and puts each widget in place of its copy's placeholder
 * element. The template comes from setHTML or setText, which store the same string, and should use
 * REPLACE_ID as an element id; setWidgets builds a new HTMLPanel that replaces any previous one.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HasHTML;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

/**
 * Generic repeater {@link Widget}.
 */
public class LoopWidget extends Composite implements HasHTML {

	private static final String REPLACE_ID = "REPLACE_ID";
	private final SimplePanel _content;
	private String _html;

	public LoopWidget() {
		_content = new SimplePanel();
		_html = "";
		initWidget(_content);
	}

	private static String getId(int i) {
		// Example: index 2 gives "REPLACE_2".
		return "REPLACE_" + i;
	}

	/**
	 * Repeats the html template once per widget and puts each widget in place of its REPLACE_ID element.
	 */
	public void setWidgets(List<Widget> widgets) {
		StringBuilder html = new StringBuilder();
		for (int i = 0; i < widgets.size(); i++) {
			// Example: template div id="REPLACE_ID" with two widgets yields divs with ids
			// REPLACE_0 and REPLACE_1.
			html.append(_html.replace(REPLACE_ID, getId(i)));
		}
		HTMLPanel panel = new HTMLPanel(html.toString());
		for (int i = 0; i < widgets.size(); i++) {
			// Each widget needs an element with its generated id in the panel; an empty list gives
			// an empty panel.
			panel.addAndReplaceElement(widgets.get(i), getId(i));
		}
		_content.setWidget(panel);
	}

	@Override
	public String getHTML() {
		return _html;
	}

	@Override
	public void setHTML(String html) {
		// Takes effect on the next setWidgets call only.
		_html = html;
	}

	@Override
	public String getText() {
		return _html;
	}

	@Override
	public void setText(String text) {
		_html = text;
	}
}
