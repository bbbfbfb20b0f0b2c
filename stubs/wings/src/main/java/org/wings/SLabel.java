/*
 * Stand-in for the wingS library (org.wings), which no registry serves: only the members that the
 * Toro superadmin panel calls, rendering plain HTML forms.
 */
package org.wings;

/**
 * A text.
 */
public class SLabel extends SComponent {

	private String _text = "";

	public SLabel() {
	}

	public SLabel(final String text) {
		_text = text;
	}

	public String getText() {
		return _text;
	}

	public void setText(final String text) {
		_text = text;
	}

	@Override
	void write(final StringBuilder out, final boolean insideForm) {
		out.append("<span id=\"").append(getName()).append('"').append(styleAttribute()).append('>')
				.append(escape(_text)).append("</span>\n");
	}
}
