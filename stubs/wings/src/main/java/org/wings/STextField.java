/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings;

import java.util.List;
import java.util.Map;

/**
 * A one-line text input; it takes the text the browser sends under its name.
 */
public class STextField extends SComponent {

	private String _text = "";

	public STextField() {
	}

	public STextField(final String text) {
		_text = text;
	}

	public String getText() {
		return _text;
	}

	public void setText(final String text) {
		_text = text == null ? "" : text;
	}

	/** The input type of the HTML field. */
	String getInputType() {
		return "text";
	}

	/** The value written into the page. */
	String getRenderedValue() {
		return _text;
	}

	@Override
	void processParameters(final Map<String, String[]> parameters, final List<Runnable> actions) {
		final String[] values = parameters.get(getName());
		if (values != null && values.length > 0) {
			_text = values[0];
		}
	}

	@Override
	void write(final StringBuilder out, final boolean insideForm) {
		out.append("<input type=\"").append(getInputType()).append("\" name=\"").append(getName()).append("\" value=\"")
				.append(escape(getRenderedValue())).append('"').append(styleAttribute()).append(">\n");
	}
}
