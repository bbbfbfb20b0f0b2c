/*
 * Text area that keeps a caller-supplied label up to date, filling it from a localized message
 * with the current text length and the maximum length after setText, change events and max-length
 * changes.
 */
package com.ellebex.toro.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.user.client.ui.Label;

public class RemainingTextAreaWidget  extends TextAreaWidget {

	private final Label _label;
	
	public RemainingTextAreaWidget(final int maxLength, final Label label) {
		super(maxLength);
		_label = label;
		updateLabel();
	}

	public RemainingTextAreaWidget(final int w, final int h, final int maxLength, final Label label) {
		super(w, h, maxLength);
		this._label = label;
		updateLabel();
	}

	@Override
	public void setText(String s) {
		super.setText(s);
		updateLabel();
	}

	@Override
	public void onChange() {
		super.onChange();
		updateLabel();
	}

	private void updateLabel() {
		// The superclass constructor already calls the overridden setMaxLength, which reaches here
		// before _label is assigned, so the label may still be null.
		if (null != _label) {
			_label.setText(I18nMediator.BASIC_MESSAGES.remaining(getText().length(), getMaxLength()));
		}
	}

	@Override
	public void setMaxLength(int maxLength) {
		super.setMaxLength(maxLength);
		onChange();
	}

	public Label getLabel() {
		return _label;
	}

}
