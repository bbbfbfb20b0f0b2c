/*
 * A text row that cannot be edited: the box is disabled and the delete icon hidden, so only the
 * add icon acts on the row.
 */
package de.braretix.onx.common.presentation.client.ui.form.impl;

import com.github.gwtbootstrap.client.ui.TextBox;

import javax.annotation.Nonnull;

public class ArithmeticOperationInputView extends AbstractInputView<TextBox, String> {

	public ArithmeticOperationInputView(
			@Nonnull Presenter<String> presenter
			) {
		super(presenter, new TextBox());
		_inputWidget.setEnabled(false);
		setDeleteSignVisible(false);
	}

	@Override
	public String getValue() {
		return _inputWidget.getValue();
	}

	@Override
	public void setValue(String value) {
		_inputWidget.setValue(value);
	}
}
