/*
 * Wraps a Bootstrap TextArea as a String input view, reading and writing the value directly on the
 * area and telling the presenter about each user change.
 */
package de.braretix.onx.common.presentation.client.ui.form.impl;

import com.github.gwtbootstrap.client.ui.TextArea;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;

import de.braretix.onx.common.presentation.client.ui.form.DynamicAttributeInputView;

import javax.annotation.Nonnull;

/**
 * A textarea view.
 *
 */
public class TextAreaInputView extends AbstractInputView<TextArea, String> {

	public TextAreaInputView(@Nonnull final DynamicAttributeInputView.Presenter<String> presenter) {
		super(presenter, new TextArea());
		// The presenter gets no value with the event, so it has to read the new text back through
		// getValue.
		_inputWidget.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.valueChanged();
			}
		});
	}

	@Override
	public void setValue(final String value) {
		// setValue without a fire flag raises no ValueChangeEvent, so programmatic updates never
		// reach presenter.valueChanged.
		_inputWidget.setValue(value);
	}

	@Override
	public String getValue() {
		return _inputWidget.getValue();
	}
}
