/*
 * Shows a date as a calendar sheet, with the day of the month in one label and the localized short
 * month name in another, both bound from a UiBinder template. Setting a date stores it and
 * refreshes the labels at once.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.i18n.DateAndTimeConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.util.Dates;

import java.util.Date;

import javax.annotation.Nullable;

public class CalendarSheetDateWidget extends Composite {

    private static final CalendarSheetDateWidgetUIBinder UI_BINDER = GWT.create(CalendarSheetDateWidgetUIBinder.class);

    @UiTemplate("templates/CalendarSheetDateWidget.ui.xml")
    interface CalendarSheetDateWidgetUIBinder extends UiBinder<HTMLPanel, CalendarSheetDateWidget> {
    }

    private static final DateAndTimeConstants DATETIME = I18nMediator.DATETIME;
    /**
     * Indexed by Date.getMonth(), which is zero-based, so index 0 holds the January entry and
     * index 11 the December entry.
     */
    private static final String[] I18NMONTH = { DATETIME.januaryShort(), DATETIME.februaryShort(),
        DATETIME .marchShort(), DATETIME.aprilShort(), DATETIME.mayShort(), DATETIME.juneShort(),
        DATETIME.julyShort(), DATETIME.augustShort(), DATETIME.septemberShort(), DATETIME.octoberShort(),
        DATETIME.novemberShort(), DATETIME.decemberShort() };

    @UiField
    Label _dateLabel;
    @UiField
    Label _monthLabel;

    private Date _date;

    public CalendarSheetDateWidget() {
        this(null);
    }

    public CalendarSheetDateWidget(@Nullable final Date date) {
        initWidget((Widget) UI_BINDER.createAndBindUi(this));
        setDate(date);
    }

    public Date getDate() {
        return Dates.clone(_date);
    }

    public void setDate(final Date date) {
        _date = Dates.clone(date);
        updateView();
    }

    private void updateView() {
        // A null date, including the one the no-argument constructor passes, leaves both labels
        // untouched.
        if (_date != null) {
            // Date.getDate() is the day of the month, from 1 to 31.
            _dateLabel.setText(String.valueOf(_date.getDate()));
            _monthLabel.setText(I18NMONTH[_date.getMonth()]);
        }
    }

}
