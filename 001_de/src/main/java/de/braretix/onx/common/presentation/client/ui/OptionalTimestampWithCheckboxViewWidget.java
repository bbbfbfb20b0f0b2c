package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.github.gwtbootstrap.client.ui.CheckBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

import javax.annotation.Nonnull;

/**
 * View with a date box and a checkbox labeled with the fixed text. Checking
 * the box makes the date unchangeable.
 */
public class OptionalTimestampWithCheckboxViewWidget extends Composite implements OptionalTimestampBoxView {
	/**
	 * Template interface.
	 */
	@UiTemplate("templates/OptionalTimestampWithCheckboxViewWidget.ui.xml")
	interface Binder extends UiBinder<FlowPanel, OptionalTimestampWithCheckboxViewWidget> {
		// Nothing here
	}

	@UiField
	TimestampBox _dateBox;

	@UiField
	CheckBox _checkBox;
	
	private static final Binder UI_BINDER = GWT.create(Binder.class);

	private final OptionalTimestampBoxPresenter _presenter;

	
	/**
	 * Creates the view for the given presenter.
	 */
	public OptionalTimestampWithCheckboxViewWidget(@Nonnull final OptionalTimestampBoxPresenter presenter) {
		_presenter = presenter;

		initWidget(UI_BINDER.createAndBindUi(this));
		
		_dateBox.addValueChangeHandler(new ValueChangeHandler<Date>() {
			@Override
			public void onValueChange(ValueChangeEvent<Date> event) {
				// The presenter's setDate wraps this value in a new DateWithoutTimezone, null
				// included.
				_presenter.setDate(event.getValue());
				
			}});
		
		_checkBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				// Checked means the fixed text is used, so the changeable flag is the negation. A
				// null value counts as unchecked, which makes it changeable.
				_presenter.setChangeable(!Boolean.TRUE.equals(event.getValue()));
			}
		});
	}

	@Override
	public Widget asWidget() {
		return this;
	}

	/**
	 * Enables the date box; clears it when disabled.
	 */
	@Override
	public void showDate(final boolean value) {
		_dateBox.setEnabled(value);

		if (!value) {
			// Only the shown value is cleared; the presenter still keeps its date.
			_dateBox.setValue(null);
		}
	}

	@Override
	public void setDate(final DateWithoutTimezone date) {
		_dateBox.setValue(date);
	}

	/**
	 * Checks or unchecks the checkbox showing the fixed text.
	 */
	@Override
	public void showText(final boolean value) {
		// setValue without firing events, so setting the box here does not call setChangeable
		// again.
		_checkBox.setValue(value);
	}
	
	@Override
	public void setText(final String text) {
		_checkBox.setText(text);
	}
}
