/*
 * Date and time row with an extra checkbox that replaces the date with the literal value "ASAP".
 * While the box is ticked, the date input is disabled and getValue returns "ASAP" instead of the
 * formatted date.
 */
package de.braretix.onx.common.presentation.client.ui.form.impl;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.user.client.ui.CheckBox;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class AsapDateTimeInputView extends DateTimeInputView {

	private boolean _asap = false;

	private final CheckBox _asapBox;

	public AsapDateTimeInputView(final Presenter<String> presenter, final DateTimeFormat df,
			final String asapLabel) {
		super(presenter, df);

		final CheckBox asapBox = new CheckBox(asapLabel);
		_asapBox = asapBox;

		asapBox.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// Boolean.TRUE.equals turns a null checkbox value into false rather than failing.
				_asap = Boolean.TRUE.equals(asapBox.getValue());
				_inputWidget.setEnabled(!_asap);
			}
		});

		addToControls(asapBox);
		getAsControls().addStyleName("asap-date-input");
	}

	@Override
	public String getValue() {
		// The date stays in the disabled input, but it is not reported while ASAP is on.
		return _asap ? "ASAP" : super.getValue();
	}

	@Override
	public void setValue(final String value) {
		// Only the exact string "ASAP" ticks the box. For that value the date input keeps its
		// previous content, because super.setValue is skipped.
		_asap = "ASAP".equals(value);
		_asapBox.setValue(_asap);
		_inputWidget.setEnabled(!_asap);
		if (!_asap) {
			super.setValue(value);
		}
	}


}
