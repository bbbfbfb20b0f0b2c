/*
 * Wraps one `TimedAppointmentWidget` in a panel styled for month-grid cells with a fixed 20 px
 * height. Its clicks open info popups with primary priority, unlike the secondary priority used
 * inside the day popup.
 */
package de.braretix.onx.calendar.presentation.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import de.braretix.onx.calendar.presentation.client.CalendarViewHandler;
import de.braretix.onx.calendar.presentation.client.ui.CalendarViewInfoPopupPanel.PopupPriority;
import de.braretix.onx.container.shared.model.EntityBadge;

public class MonthViewTimedAppointmentWidget extends Composite
{
    private final FlowPanel _contentPanel = new FlowPanel();

    public MonthViewTimedAppointmentWidget(final EntityBadge app, final CalendarViewHandler calendarViewHandler, final int width)
    {
        _contentPanel.addStyleName("monthViewAppointment");
        initWidget(_contentPanel);
        // Set after `initWidget`, so the fixed height applies to the widget's root element.
        _contentPanel.setHeight("20px");

        final TimedAppointmentWidget widget = new TimedAppointmentWidget(app, calendarViewHandler, PopupPriority.PRIMARY, width);
        _contentPanel.add(widget);
    }
}
