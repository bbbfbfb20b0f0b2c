/*
 * Checkbox row whose string value is "true" or "false". Clicks notify the presenter, and the
 * delete icon is hidden.
 */
package de.braretix.onx.common.presentation.client.ui.form.impl;

import com.github.gwtbootstrap.client.ui.CheckBox;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import javax.annotation.Nonnull;

public class BooleanInputView extends AbstractInputView<CheckBox, String> {

	public BooleanInputView(@Nonnull final Presenter<String> presenter, @Nonnull final String label) {
		super(presenter, new CheckBox(label));

		_inputWidget.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.valueChanged();
			}
		});
		setDeleteSignVisible(false);
	}

	@Override
	public String getValue() {
		// Yields "true" or "false" from the checkbox state.
		return _inputWidget.getValue().toString();
	}

	@Override
	public void setValue(String value) {
		// Boolean.valueOf is true only for "true" in any case; null, "" or "yes" untick the box.
		_inputWidget.setValue(Boolean.valueOf(value));
	}
}
