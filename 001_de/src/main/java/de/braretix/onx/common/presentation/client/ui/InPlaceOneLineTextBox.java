package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.InlineLabel;

/**
 * An in-place editor of a one-line text: shown inline, and Enter saves.
 */
public class InPlaceOneLineTextBox extends AbstractInPlaceTextBox {

	public InPlaceOneLineTextBox() {
		// Passing true selects one-line editing, where Enter saves. InPlaceTextBox passes false.
		super(new InlineLabel(), true);
		addStyleName("in-place-one-line-text-box");
	}

	@Override
	protected String getEditValue() {
		return _editWidget.getText();
	}
}
