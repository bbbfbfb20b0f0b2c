/*
 * Date and time row that converts between a TimestampBox Date and a string in the supplied format.
 * The presenter is notified when the user changes the date.
 */
package de.braretix.onx.common.presentation.client.ui.form.impl;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.shared.DateTimeFormat;

import de.braretix.onx.common.presentation.client.ui.TimestampBox;

import java.util.Date;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DateTimeInputView extends AbstractInputView<TimestampBox, String> {

	private final DateTimeFormat _df;

	public DateTimeInputView(Presenter<String> presenter, final DateTimeFormat df) {
		super(presenter, new TimestampBox());
		this._df = df;

		_inputWidget.addValueChangeHandler(new ValueChangeHandler<Date>() {

			@Override
			public void onValueChange(ValueChangeEvent<Date> event) {
				presenter.valueChanged();
			}
		});
	}

	@Override
	public void setValue(String value) {
		if (value != null) {
			try {
				// Passing false fires no ValueChangeEvent, so setting a value from code does not
				// call presenter.valueChanged.
				_inputWidget.setValue(_df.parse(value), false);
			} catch (IllegalArgumentException e) {
				LoggingUtil.warn(this, "illegal dateformat " + value);
			}
		} else {
			_inputWidget.setValue(null, false);
		}
	}

	@Override
	public String getValue() {
		final Date value = _inputWidget.getValue();
		// An empty box gives null, which the presenter then drops as having no text.
		return value != null ? _df.format(value) : null;
	}


}
