/*
 * Offers every TimeZone constant in a list box after a leading no-selection entry, and keeps the
 * list selection and the stored value in step both ways. When the user changes the selection, the
 * selected item's value is mapped back to a constant, or to null for the placeholder, and a value
 * change is fired. setValue selects the matching item before storing the value. validate rejects a
 * null value only when the box is mandatory.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.validator.Validatable;
import com.ellebex.toro.common.shared.i18n.BasicMessages;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.ListBox;

import de.braretix.onx.common.shared.model.TimeZone;

public class TimeZoneListBox extends CompositePanelWithValue<TimeZone> implements Validatable {
    protected static final BasicMessages BASIC_MESSAGES = I18nMediator.BASIC_MESSAGES;
    private static final String NO_SELECTION_NAME = "---";
    private static final String NO_SELECTION_VALUE = "-1";
    private final ListBox _listBox;
    private boolean _mandatory;
    private String _fieldName;


    public TimeZoneListBox() {
        this("");
    }


    public TimeZoneListBox(String fieldname) {
        this(fieldname, false);
    }


    public TimeZoneListBox(String fieldname, boolean mandatory) {
        super();

        _fieldName = fieldname;
        _mandatory = mandatory;

        _listBox = new ListBox();
        add(_listBox);
        // Added first so that index 0 is the no-selection entry and a null value has an item to
        // select.
        _listBox.addItem(NO_SELECTION_NAME, NO_SELECTION_VALUE);

        for (TimeZone tz : TimeZone.values()) {
            // Item values are the enum constant names, which valueOf in the change handler turns
            // back into constants.
            _listBox.addItem(tz.getDisplayString(), tz.name());
        }

        _listBox.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                int selectedIndex = _listBox.getSelectedIndex();
                String value = _listBox.getValue(selectedIndex);
                if (NO_SELECTION_VALUE.equals(value)) {
                    setValue(null, true);
                } else {
                    setValue(TimeZone.valueOf(value), true);
                }
            }
        });
    }

    @Override
    public void validate() throws ValidationException {
        if (_mandatory && getValue() == null) {
            throw new ValidationException(BASIC_MESSAGES.fillFieldx(_fieldName));
        }
    }

    public boolean isMandatory() {
        return _mandatory;
    }

    public void setMandatory(boolean mandatory) {
        _mandatory = mandatory;
    }

    @Override
    public void setValue(TimeZone value, boolean fireEvents) {
        // Null maps to the placeholder's value, so clearing the value also selects the
        // no-selection item.
        String stringValue = value != null ? value.name() : NO_SELECTION_VALUE;
        for (int i = 0; i < _listBox.getItemCount(); i++) {
            if (stringValue.equals(_listBox.getValue(i))) {
                _listBox.setSelectedIndex(i);
            }
        }
        super.setValue(value, fireEvents);
    }

    public String getFieldName() {
        return _fieldName;
    }

    public void setFieldName(String fieldName) {
        this._fieldName = fieldName;
    }

}
