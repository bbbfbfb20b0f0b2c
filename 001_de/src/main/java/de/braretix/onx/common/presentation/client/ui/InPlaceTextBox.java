package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.Label;

/**
 * An in-place editor of a text of several lines: shown as a block, and Enter starts a new line.
 */
public class InPlaceTextBox extends AbstractInPlaceTextBox {

	public InPlaceTextBox() {
		// A Label renders as a block, unlike the InlineLabel of the one-line box. Passing false
		// lets the text span several lines.
		super(new Label(), false);
		addStyleName("in-place-text-box");
	}

	@Override
	protected String getEditValue() {
		return _editWidget.getText();
	}
}
