package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.gwt.user.client.ui.IsWidget;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Component that shows a date OR a fixed text label. Concrete implementations
 * provide the text, the default date and the change callbacks.
 */
public abstract class OptionalTimestampBoxComponent implements OptionalTimestampBoxView.OptionalTimestampBoxPresenter {

	/**
	 * Selected date, or null to use the default date.
	 */
	@Nullable
	private DateWithoutTimezone _date;

	private boolean _changeable;

	@Nonnull
	private final OptionalTimestampBoxView _view;

	public OptionalTimestampBoxComponent() {
		this((DateWithoutTimezone) null);
	}

	/**
	 * A non-null date makes the box changeable; with null the fixed text is used and getDate()
	 * gives the default date.
	 */
	public OptionalTimestampBoxComponent(@Nullable final DateWithoutTimezone date) {
		_view = new OptionalTimestampWithCheckboxViewWidget(this);

		_changeable = date != null;
		// The text, the given date and the visibility are put on the view here; the default date
		// goes to the view once updateView runs.
		_view.setText(getFixedText());
		_date = date;
		if (date != null) {
			_view.setDate(date);
		}
		_view.showDate(_changeable);
		_view.showText(!_changeable);
	}

	/**
	 * The new state is stored before the callbacks, so the callbacks already see it through
	 * getDate() and isChangeable().
	 */
	private void updateView(final boolean newChangeable, @Nullable final DateWithoutTimezone newDate) {
		final DateWithoutTimezone oldDate = _date;
		final boolean oldChangeable = _changeable;
		_date = newDate;
		_changeable = newChangeable;

		_view.setDate(getDate());

		// Fires when the stored date changes, counting null to a date or a date to null. Two equal
		// dates, or null to null, do not fire.
		if ((oldDate != null && !oldDate.equals(_date))
				|| (_date != null && !_date.equals(oldDate))) {
			dateValueChanged(oldDate, _date);
		}

		_view.showDate(_changeable);
		_view.showText(!_changeable);

		if (_changeable != oldChangeable) {
			changeableValueChanged(oldChangeable, _changeable);
		}
	}

	@Override
	public final IsWidget getView() {
		return _view;
	}

	@Override
	public final void setDate(final Date value) {
		// The stored date is always non-null after this, even if it equals the default.
		updateView(isChangeable(), new DateWithoutTimezone(value));
	}

	@Override
	public final DateWithoutTimezone getDate() {
		return _date != null ? _date : getDefaultDate();
	}

	@Override
	public final boolean isChangeable() {
		return _changeable;
	}

	@Override
	public final void setChangeable(final boolean changeable) {
		// Storing getDate() turns the default date into a real stored date. So after this, changes
		// to the default no longer show.
		updateView(changeable, getDate());
	}

	@Nonnull
	public abstract String getFixedText();

	@Nonnull
	public abstract DateWithoutTimezone getDefaultDate();

	public abstract void dateValueChanged(@Nullable final DateWithoutTimezone oldDate, @Nullable final DateWithoutTimezone newDate);

	public abstract void changeableValueChanged(boolean oldChangable, boolean newChangeable);
}
