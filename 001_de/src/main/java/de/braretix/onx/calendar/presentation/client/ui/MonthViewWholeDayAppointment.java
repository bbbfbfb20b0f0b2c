/*
 * Lays out one multi-day appointment on the month grid as one bar per grid row. Starting at the
 * given date, it looks up day cells in the map keyed by `CalendarView.DATE_KEY_FORMATTER`, groups
 * consecutive days that share a row, reserves the lowest slot free in all of them and places a bar
 * at absolute coordinates. Every bar is kept in one list, so hovering any bar highlights all bars
 * of the appointment. Each call to the entry method registers the appointment in the cells again
 * and reserves further slots.
 */
package de.braretix.onx.calendar.presentation.client.ui;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.client.ui.AbsolutePanel;

import de.braretix.onx.calendar.presentation.client.CalendarViewHandler;
import de.braretix.onx.calendar.presentation.client.ui.CalendarViewInfoPopupPanel.PopupPriority;
import de.braretix.onx.common.shared.util.Dates;
import de.braretix.onx.container.shared.model.EntityBadge;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class MonthViewWholeDayAppointment
{
    private final EntityBadge _appointment;

    private final Date _startDate;

    private final List<WholeDayAppointmentWidget> _wholeDayAppointmentWidgets;

    private final CalendarViewHandler _calendarViewHandler;

    /**
     * `startDate` is where layout begins. The first bar gets the left-border style when it lies
     * after the appointment's start.
     */
    public MonthViewWholeDayAppointment(final Date startDate, final EntityBadge appointment, final CalendarViewHandler calendarViewHandler)
    {
        _startDate = Dates.clone(startDate);
        _appointment = appointment;
        _calendarViewHandler = calendarViewHandler;

        _wholeDayAppointmentWidgets = new ArrayList<WholeDayAppointmentWidget>();
    }

    public void createWholeDayAppointmentToAbsolutePanel(final AbsolutePanel panel, final Map<String, MonthViewDayCell> displayedDayWidgets)
    {
        // A null start date leaves the panel unchanged.
        if (_startDate == null)
        {
            return;
        }

        final DateWithoutTimezone endAt = _appointment.getEndAt();

        final DateWithoutTimezone startAt = _appointment.getStartAt();
        if (startAt == null || endAt == null)
        {
            return;
        }
        Date startDate = _startDate;

        // The +1 counts both ends, so a difference of 2 days gives three days to cover.
        int dayCount = Dates.differenceInDays(endAt, startDate) + 1;
        while (dayCount > 0)
        {
            final boolean displayTime = Dates.areOnTheSameDay(startAt, startDate) && !Dates.isWholeDay(startAt, endAt);
            // Each call draws at most one row and returns the days it consumed. It returns -1 when
            // the current date has no displayed cell, and that ends the loop, as does 0.
            final int days = createWholeDayAppointmentSingleWeek(startDate, panel, displayedDayWidgets, displayTime, startAt, endAt);
            if (days <= 0)
            {
                break;
            }
            dayCount -= days;
            // Moves to the first day of the next grid row.
            startDate = Dates.addDay(startDate, days);
        }
    }

    private int createWholeDayAppointmentSingleWeek(final Date startDate, final AbsolutePanel panel, final Map<String, MonthViewDayCell> displayedDayWidgets, final boolean displayTime,
            final @Nonnull Date eventStartDate, final @Nonnull Date eventEndDate)
    {
        Date date = startDate;
        // A missing cell means the date is not on the visible grid, and -1 tells the caller to
        // stop.
        final MonthViewDayCell startDayWidget = displayedDayWidgets.get(CalendarView.DATE_KEY_FORMATTER.format(date));
        if (startDayWidget == null)
        {
            return -1;
        }

        final List<MonthViewDayCell> week = new ArrayList<MonthViewDayCell>(7);

        week.add(startDayWidget);
        int currentRow = startDayWidget.getGridY();

        // The start cell's width applies to every cell, so the bar is `width` times the number of
        // days.
        final int width = startDayWidget.getWidth();

        // collect the following days that lie in the same grid row
        int row = currentRow;
        // Stops at the first day past the appointment's end, not displayed, or in another row.
        // `date` then holds that day, which later decides whether the bar continues.
        while (currentRow == row)
        {
            date = Dates.getNextDay(date);

            final DateWithoutTimezone endAt = _appointment.getEndAt();
            if (endAt == null || date.getTime() > endAt.getTime())
            {
                break;
            }

            final MonthViewDayCell dayWidget = displayedDayWidgets.get(CalendarView.DATE_KEY_FORMATTER.format(date));
            if (dayWidget == null)
            {
                break;
            }

            row = dayWidget.getGridY();
            if (currentRow == row)
            {
                week.add(dayWidget);
            }
        }

        // The slot is reserved in every cell of the row before the bar is drawn, so later
        // appointments stack below it.
        final int nextFreeSlot = getNextFreeSlot(week);

        for (final MonthViewDayCell day : week)
        {
            // Cells record the appointment even when no bar is drawn, so their appointment lists
            // include overflowing entries.
            day.addMutliDayAppointment(_appointment);
        }

        // Slots beyond the start cell's limit get no bar, but stay reserved and registered.
        if (nextFreeSlot <= startDayWidget.getMaxDisplayabeSlot())
        {
            final int left = startDayWidget.getGridX() * width;
            // Slots are spaced 21 px apart, one more than the 20 px bar height set below. For
            // gridY 2, cell height 120 and slot 3: 120 + 55 + 42 = 217.
            final int top = (startDayWidget.getGridY() - 1) * startDayWidget.getHeight() + 30 + 20 + 5 + (nextFreeSlot - 1) * 21;

            // Left border when this row starts after the appointment's start; right border when
            // the day after the row is still before its end.
            final WholeDayAppointmentWidget w = new WholeDayAppointmentWidget(_appointment, _calendarViewHandler, width * week.size(), width, displayTime, true, PopupPriority.PRIMARY, startDate.after(eventStartDate), date.before(eventEndDate));
            w.addMouseOverHandler(new WholeDayAppointmentMouseOverHandler());
            w.addMouseOutHandler(new WholeDayAppointmentMouseOutHandler());
            _wholeDayAppointmentWidgets.add(w);
            panel.add(w, left, top);
            // Height is set after the bar is placed, through the widget's int overload, which
            // sizes panel and label together.
            w.setHeight(20);
        }

        return week.size();
    }

    /**
     * Clears the highlight from every bar of this appointment, not just the one the pointer left.
     */
    private final class WholeDayAppointmentMouseOutHandler implements MouseOutHandler
    {
        @Override
        public void onMouseOut(final MouseOutEvent mouseoutevent)
        {
            for (final WholeDayAppointmentWidget appWidget : _wholeDayAppointmentWidgets)
            {
                appWidget.removeStyleName("monthViewMultidayAppointment-over");
                appWidget.removeStyleName("cursorPointer");
            }
        }
    }

    /**
     * Highlights every bar of this appointment, so a multi-row appointment reads as one item.
     */
    private final class WholeDayAppointmentMouseOverHandler implements MouseOverHandler
    {
        @Override
        public void onMouseOver(final MouseOverEvent mouseoverevent)
        {
            for (final WholeDayAppointmentWidget appWidget : _wholeDayAppointmentWidgets)
            {
                appWidget.addStyleName("monthViewMultidayAppointment-over");
                appWidget.addStyleName("cursorPointer");
            }
        }
    }

    /**
     * Finds the smallest slot, starting at 1, that is free in every cell of the row, and marks it
     * used in all of them. If the cells use {1,2} and {1}, slots 1 and 2 are rejected and 3 is
     * returned.
     */
    private final int getNextFreeSlot(final List<MonthViewDayCell> week)
    {
        int freeSlot = 0;

        boolean inUse = true;
        while (inUse)
        {
            freeSlot++;
            inUse = false;

            for (final MonthViewDayCell day : week)
            {
                if (day.isSlotUsed(freeSlot))
                {
                    inUse = true;
                    break;
                }
            }
        }

        for (final MonthViewDayCell day : week)
        {
            day.useSlot(freeSlot);
        }

        return freeSlot;
    }
}
