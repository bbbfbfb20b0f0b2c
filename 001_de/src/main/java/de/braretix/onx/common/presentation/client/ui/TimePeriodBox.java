/*
 * Edits a time period as a start and an end timestamp box joined by a label, plus a whole-day
 * checkbox that pins the times to the start and end of the day. Three pieces of state tie the
 * parts together: the enabled flag, the checkbox value that both boxes' time fields follow, and
 * the last start value, which lets a moved start shift the end by the same amount. getValue and
 * validate both read the boxes through extractTimePeriod. It returns null when both boxes are
 * empty and turns a box's parse failure into one field-level validation error.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.validator.Validatable;
import com.ellebex.toro.common.shared.i18n.BasicConstants;
import com.ellebex.toro.common.shared.i18n.BasicMessages;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.common.shared.model.TimePeriod;

import java.util.Date;

public class TimePeriodBox extends CompositePanelWithValue<TimePeriod> implements Validatable {
    protected static final BasicConstants BASIC = I18nMediator.BASIC;
    protected static final BasicMessages BASIC_MESSAGES = I18nMediator.BASIC_MESSAGES;

    protected final TimestampBox _startTimestamp;
    protected final TimestampBox _endTimestamp;
    protected final Label _tillLabel;
    protected final InlineCheckBox _isWholeDay;

    protected String _fieldName;
    protected boolean _hasTime;
    protected boolean _mandatory;
    protected boolean _enabled = true;

    private Date _lastStart = null;

    public TimePeriodBox() {
        this("");
    }

    public TimePeriodBox(String fieldname) {
        this(fieldname, false);
    }

    public TimePeriodBox(String fieldname, boolean mandatory) {

        super(new FlowPanel());
        _fieldName = fieldname;

        _startTimestamp = new TimestampBox(BASIC.startAt(), mandatory);
        _endTimestamp = new TimestampBox(BASIC.endAt(), mandatory);

        // When the end box's time popup refreshes its list, it gets the current start timestamp
        // along with its own time.
        _endTimestamp.getTimeBox().setUpdatePopupCommand(new TimestampBox.UpdatePopupCommand() {
            @Override
            public void updatePopup(final Date time) {
                _endTimestamp.getTimeBox().refreshTimeListValue(time, _startTimestamp.getValue());
            }
        });

        _tillLabel = new Label(BASIC.bis());

        _isWholeDay = new InlineCheckBox();
        _isWholeDay.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                boolean value = Boolean.TRUE.equals(event.getValue());
                // Time fields stay editable only when whole-day is off and the box is enabled;
                // setEnabled applies the same rule from its side.
                _startTimestamp.setTimeEnabled(!value && _enabled);
                _endTimestamp.setTimeEnabled(!value && _enabled);
                if (value) {
                    Date startTime = _startTimestamp.getValue();
                    if (startTime == null) {
                        startTime = new Date();
                    }
                    // Whole day means 00:00:00 to 23:59:00 on the dates already chosen, or today
                    // when a box is empty; for example, a start of 14:30 becomes 00:00:00 on that
                    // date.
                    startTime.setHours(0);
                    startTime.setMinutes(0);
                    startTime.setSeconds(0);
                    _startTimestamp.setValue(startTime);
                    // Recording the new start makes the next start change measure its shift from
                    // midnight rather than from the old time.
                    _lastStart = startTime;

                    Date endTime = _endTimestamp.getValue();
                    if (endTime == null) {
                        endTime = new Date();
                    }
                    endTime.setHours(23);
                    endTime.setMinutes(59);
                    endTime.setSeconds(0);
                    _endTimestamp.setValue(endTime);
                }
            }
        });

        _mandatory = mandatory;

        add(_startTimestamp);
        add(_tillLabel);
        add(_endTimestamp);
        add(_isWholeDay);

        _isWholeDay.setText(I18nMediator.BASIC.wholeDay());
        setStyleName("timePeriodBox");
        _tillLabel.addStyleName("tillLabel");

        // Starts with time fields shown; a later setHasTime(false) checks whole-day and fires its
        // handler.
        setHasTime(true);

        _startTimestamp.addValueChangeHandler(new ValueChangeHandler<Date>() {

            @Override
            public void onValueChange(ValueChangeEvent<Date> e) {
                final Date newStart = e.getValue();
                final Date end = _endTimestamp.getValue();
                // The end keeps its distance from the start. If the start moves from 10:00 to
                // 12:00, the difference is two hours, so an end at 11:00 becomes 13:00. Nothing
                // shifts until a previous start is known.
                if (_lastStart != null && newStart != null && end != null) {
                    final long diff = newStart.getTime() - _lastStart.getTime();
                    final Date newEnd = new Date(end.getTime() + diff);
                    _endTimestamp.setValue(newEnd);
                }
                _lastStart = newStart;
            }
        });
    }

    public void setHasTime(boolean hasTime) {
        _hasTime = hasTime;

        _endTimestamp.setHasTime(_hasTime);
        _startTimestamp.setHasTime(_hasTime);

        if (!hasTime) {
            // Firing events runs the checkbox handler, which turns off time editing and sets the
            // whole-day times before the checkbox is hidden.
            _isWholeDay.setValue(Boolean.TRUE, true);
        }
        _isWholeDay.setVisible(_hasTime);
    }

    public boolean isHasTime() {
        return _hasTime;
    }

    public void setFieldName(String fieldname) {
        _fieldName = fieldname;
    }

    public String getFieldName() {
        return _fieldName;
    }

    @Override
    public void validate() throws ValidationException {
        // A parse failure in either box comes back here as a field-invalid error before the
        // mandatory and order checks run.
        TimePeriod timePeriod = extractTimePeriod();

        // When mandatory, both ends are required; a period with only one end passes when the box
        // is not mandatory.
        if (_mandatory && (timePeriod == null || timePeriod.getStartTimestamp() == null || timePeriod.getEndTimestamp() == null)) {
            throw new ValidationException(BASIC_MESSAGES.fillFieldx(_fieldName));
        }

        // Now we check the timeperiod for consistency
        if (timePeriod != null && timePeriod.getStartTimestamp() != null && timePeriod.getEndTimestamp() != null && timePeriod.getStartTimestamp().after(timePeriod.getEndTimestamp())) {
            throw new ValidationException(BASIC_MESSAGES.startAfterEndTime(_fieldName));
        }
    }

    public TimePeriod extractTimePeriod() throws ValidationException {
        try {
            Date start = _startTimestamp.extractTimestamp();
            Date end = _endTimestamp.extractTimestamp();
            // One filled box still yields a period whose other end is null; only two empty boxes
            // give null.
            if (start == null && end == null) {
                return null;
            }
            return new TimePeriod(start, end);
        } catch (ValidationException e) {
            throw new ValidationException(BASIC_MESSAGES.fieldInvalidData(_fieldName));
        }
    }

    public boolean isMandatory() {
        return _mandatory;
    }

    public void setMandatory(boolean mandatory) {
        _mandatory = mandatory;
        _endTimestamp.setMandatory(mandatory);
        _startTimestamp.setMandatory(mandatory);
    }

    @Override
    public void setValue(final TimePeriod value, final boolean fireEvents) {
        if (value == null) {
            _endTimestamp.setValue(null);
            _startTimestamp.setValue(null);
            _lastStart = null;
        } else {
            _endTimestamp.setValue(value.getEndTimestamp());
            _startTimestamp.setValue(value.getStartTimestamp());
            // The checkbox is set after the timestamps and with events, so a whole-day period
            // rewrites them to 00:00:00 and 23:59:00.
            _isWholeDay.setValue(value.isWholeDay(), true);
            _lastStart = value.getStartTimestamp();
        }
        super.setValue(value, fireEvents);
    }

    @Override
    public TimePeriod getValue() {
        try {
            return extractTimePeriod();
        } catch (ValidationException e) {
            return null;
        }
    }

    public void setEnabled(final boolean enabled) {
        _enabled = enabled;
        _endTimestamp.setEnabled(enabled);
        _endTimestamp.setTimeEnabled(enabled && !Boolean.TRUE.equals(_isWholeDay.getValue()));
        _startTimestamp.setEnabled(enabled);
        _startTimestamp.setTimeEnabled(enabled && !Boolean.TRUE.equals(_isWholeDay.getValue()));
        _isWholeDay.setEnabled(enabled);

    }
}
