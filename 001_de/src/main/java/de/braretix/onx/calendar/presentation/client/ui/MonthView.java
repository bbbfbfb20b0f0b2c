package de.braretix.onx.calendar.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.JCDateTimeFormat;
import de.braretix.onx.common.shared.i18n.CalendarConstants;
import de.braretix.onx.common.shared.util.Dates;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityType;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * <div class="en">A panel, to show a calendar in month view</div>
 */
public class MonthView extends CalendarView {

    /**
     * <div class="en">Height of Day Label in each cell</div>
     */
    public static final int DATEDAY_LABEL_HEIGHT = 20;

    /**
     * <div class="en">Height of an appointment in month view</div>
     */
    public static final int APPOINTMENT_HEIGHT = 20;

    /**
     * <div class="en">
     * Padding of appointment in a day cell; bottom, top, left, right</div>
     */
    public static final int APPOINTMENT_PADDING = 1;

    /**
     * <div class="en">DAys in a Week</div>
     */
    public static final int DAYS_IN_A_WEEK = 7;

    /**
     * The height of the weekday label for the grid
     */
    public static final int WEEKDAY_LABEL_HEIGHT = 30;

    /**
     * <div class="en">Padding of calendar to the parent container</div>
     */
    public static final int PADDING = 5;

    /**
     * Texts
     */
    private static final CalendarConstants CALENDAR_CONSTANTS = I18nMediator.CALENDAR;

    /**
     * <div class="en">Format to display month title w/o day</div>
     */
    private static final JCDateTimeFormat TITLE_FORMAT = JCDateTimeFormat
            .forPattern("MMMM yyyy");

    /**
     * The view panel
     */
    private final FlowPanel _viewPanel;

    /**
     * The table contain each day cell
     */
    private FlexTable _monthViewTable;

    /**
     * FOR INTERNAL USE; link from yyyy-m-d String to the widget representing
     * this day.
     *
     * @see #DATE_KEY_FORMATTER
     */
    private final Map<String, MonthViewDayCell> _dayWidgets;

    private final ClientFactory _clientFactory;

    /**
     * Constructor to instantiate MonthView
     *
     * @param viewWidht
     *        Width of the view
     * @param viewHeight
     *        Height of the view
     * @param mayCreate
     *        If true, appointments may be created
     * @param type
     *        Type - PERSONAL or PROJECT etc
     */
    public MonthView(final int viewWidht, final int viewHeight,
            final boolean mayCreate, final EntityType type,
            final ClientFactory clientFactory) {
        super(viewWidht, viewHeight, mayCreate, type);
        _clientFactory = clientFactory;
        _viewPanel = new FlowPanel();
        _viewPanel.setStyleName("monthView");
        _dayWidgets = new LinkedHashMap<String, MonthViewDayCell>();
        addToContent(_viewPanel, 0, 0);
    }

    /**
     * First day of week shown in calendar view depends on locale
     *
     * @return the integer representing the first day a week starts with. <br />
     *         0-6, starting with sunday
     */
    private static int getFirstDayOfWeek() {
        final String strFirstDayOfWeek = CALENDAR_CONSTANTS.firstDayOfWeek();
        int firstDayOfWeek;
        try {
            firstDayOfWeek = Integer.parseInt(strFirstDayOfWeek);
        } catch (final NumberFormatException ex) {
            // A value that cannot be parsed falls back to Monday (1) instead of failing the
            // render.
            LoggingUtil.warn("MonthView",
                    "Cannot parse firstDayOfWeek in CalendarConstants "
                            + "to a number, we will set the first day in month to monday");
            firstDayOfWeek = 1;
        }

        // Values outside 0 to 6 would give wrong offsets and array indices, so they also fall back
        // to Monday.
        if (firstDayOfWeek < 0 || firstDayOfWeek > 6) {
            LoggingUtil.warn("MonthView",
                    "Cannot parse firstDayOfWeek in CalendarConstants "
                            + "is not between 0 to 6. We will set the first day in month to monday");
            firstDayOfWeek = 1;
        }
        return firstDayOfWeek;
    }

    /**
     * Method to calculate first date shown in a month view
     *
     * @param dayInMonth
     * @param firstDayOfWeek
     * @return
     */
    private static Date firstDateShownInAMonthView(final Date dayInMonth,
            final int firstDayOfWeek) {
        // Get first date of month
        final Date date = resetTime(Dates.firstOfTheMonth(dayInMonth));
        // Moves to the firstDayOfWeek weekday in the same calendar week as the 1st. setDate
        // accepts values below 1 and rolls back into the previous month. Example: 1st is a
        // Wednesday (getDay 3), firstDayOfWeek 1, so 1 + 1 - 3 = -1, which is the Monday two days
        // before the 1st.
        final int firstDayOffset = firstDayOfWeek + date.getDate()
                - date.getDay();
        date.setDate(firstDayOffset);
        // If the target weekday comes after the 1st within that week, the date lands later in the
        // same month. Stepping back 7 days keeps the 1st in the first row. Example: the 1st is a
        // Sunday and firstDayOfWeek is 1, so the offset is 2; moving back 7 gives -5, the Monday
        // before the 1st.
        if (Dates.areOnTheSameMonth(date, dayInMonth) && date.getDate() > 1) {
            date.setDate(firstDayOffset - DAYS_IN_A_WEEK);
        }
        return date;
    }

    @Nonnull
    private static Date resetTime(@Nonnull final Date day) {
        // Builds a new Date at local midnight, so later setDate calls never change the caller's
        // date and day counts are not skewed by time of day.
        return new Date(day.getYear(), day.getMonth(), day.getDate());
    }

    /**
     * Method to calculate last date to be shown in a month view
     *
     * @param dayInMonth
     * @param firstDayOfWeek
     * @return
     */
    private static Date lastDateShownInAMonthView(final Date dayInMonth,
            final int firstDayOfWeek) {
        final Date date = resetTime(Dates.lastOfTheMonth(dayInMonth));
        final int lastDayOfMonth = date.getDate();
        // Targets the weekday just before firstDayOfWeek, the last column of the grid, counting
        // from the last day of the month. Example: 31 days, the 31st is a Tuesday (2),
        // firstDayOfWeek 1: 1 + 31 - 2 - 1 = 29, a Sunday. That is before the 31st, so 7 is added
        // to reach the 36th, which rolls over to the following Sunday.
        final int lastDayOffset = firstDayOfWeek + lastDayOfMonth
                - date.getDay() - 1;
        date.setDate(lastDayOffset);
        // Values above the month length roll forward into the next month, so the same-month check
        // only passes when the result is still before the last day.
        if (Dates.areOnTheSameMonth(date, dayInMonth)
                && date.getDate() < lastDayOfMonth) {
            date.setDate(lastDayOffset + DAYS_IN_A_WEEK);
        }
        return date;
    }

    @Override
    protected void initView(final Calendar calendar) {
        // clean existing table
        if (_monthViewTable != null) {
            // When rebuilding, the old table and content are removed and the view panel is
            // re-attached, so that stale day cells and appointment widgets do not pile up.
            _monthViewTable.clear();
            _monthViewTable.removeFromParent();
            _viewPanel.clear();
            clear();
            addToContent(_viewPanel, 0, 0);
        }

        _viewPanel.setHeight(getViewHeight() - PADDING * 2 + "px");
        _viewPanel.setWidth(getViewWidth() - PADDING * 2 + "px");
        // Must be emptied before the new cells are put in, or lookups could return widgets from
        // the previous grid.
        _dayWidgets.clear();

        _monthViewTable = new FlexTable();
        _monthViewTable.setStyleName("monthViewGrid");
        _viewPanel.add(_monthViewTable);

        // Get important data
        final int firstDayOfWeek = getFirstDayOfWeek();
        final Date firstDateDisplayed = getCurrentStartDate(calendar);
        final Date lastDateDisplayed = getCurrentEndDate(calendar);
        final Date today = new Date();
        Dates.resetTime(today);
        final String[] weekdayShortNameArray = I18nMediator
                .getWeekdayShortNameArray();

        // Create Column Header
        for (int i = 0; i < DAYS_IN_A_WEEK; i++) {
            _monthViewTable.setText(0, i,
                    weekdayShortNameArray[(i + firstDayOfWeek) % DAYS_IN_A_WEEK]);
            _monthViewTable.getCellFormatter().setStyleName(0, i,
                    "monthViewWeekdayLabel");
        }

        // Go through all days required for display
        Date date = (Date) firstDateDisplayed.clone();
        int monthGridRowIndex = 0;
        int dayOfWeekIndex = 0;
        final int countOfDays = Dates.differenceInDays(lastDateDisplayed,
                firstDateDisplayed) + 1;
        // The start and end dates always fall on week boundaries, so countOfDays is a multiple of
        // 7. For example, 35 days gives 5 rows. The count can never be zero, so this value is safe
        // as a divisor.
        final int maxMonthGridRowIndex = countOfDays / DAYS_IN_A_WEEK;
        // Row 0 holds the weekday header, so the day rows share what remains after the label
        // height and padding.
        final int cellHeight = (getViewHeight() - WEEKDAY_LABEL_HEIGHT - PADDING * 4)
                / maxMonthGridRowIndex;
        final int cellWidht = (getViewWidth() - PADDING * 2 - 8) / DAYS_IN_A_WEEK;
        for (int i = 0; i < countOfDays; i++) {
            dayOfWeekIndex = i % DAYS_IN_A_WEEK;
            if (dayOfWeekIndex == 0) {
                // The row index is increased before the first cell, so day rows start at 1 and
                // leave row 0 for the header.
                monthGridRowIndex++;
            }

            final MonthViewDayCell dayWidget = new MonthViewDayCell(date,
                    calendar.getSelectedDate(),
                    i == 0 || date.getDate() == 1,
                    cellWidht, cellHeight, dayOfWeekIndex, monthGridRowIndex,
                    _entityType, calendar.getCalendarViewHandler(),
                    isMayCreateAppointment(),
                    _clientFactory);
            // Cells are keyed by the same formatter used for lookups in the appointment methods,
            // so keys must match exactly. The LinkedHashMap keeps cells in display order for
            // afterAddAppointments.
            _dayWidgets.put(DATE_KEY_FORMATTER.format(date), dayWidget);

            _monthViewTable.setWidget(monthGridRowIndex, dayOfWeekIndex,
                    dayWidget);
            _monthViewTable.getCellFormatter().setStyleName(monthGridRowIndex,
                    dayOfWeekIndex, "monthViewCell");
            _monthViewTable.getCellFormatter().setWidth(monthGridRowIndex,
                    dayOfWeekIndex, cellWidht + "px");
            _monthViewTable.getCellFormatter().setHeight(monthGridRowIndex,
                    dayOfWeekIndex, cellHeight + "px");
            _monthViewTable.getRowFormatter().setStyleName(monthGridRowIndex,
                    "monthViewRow");

            date = Dates.getNextDay(date);
        }
    }

    @Override
    protected Date getCurrentStartDate(final Calendar calendar) {
        return firstDateShownInAMonthView(calendar.getSelectedDate(),
                getFirstDayOfWeek());

    }

    @Override
    protected Date getCurrentEndDate(final Calendar calendar) {
        return lastDateShownInAMonthView(calendar.getSelectedDate(),
                getFirstDayOfWeek());
    }

    @Override
    protected String getViewTitle(final Calendar calendar) {
        return TITLE_FORMAT.format(calendar.getSelectedDate());
    }

    @Override
    protected void addWholeDaysAppointmentsToView(final Date day,
            final Iterable<? extends EntityBadge> dayAppointments,
            final Calendar calendar) {

        for (final EntityBadge app : dayAppointments) {
            final MonthViewWholeDayAppointment wholeDayAppointment = new MonthViewWholeDayAppointment(
                    day,
                    app, calendar.getCalendarViewHandler());
            // Whole-day appointments are placed on the absolute content panel across the day
            // cells, using the day map to find positions.
            wholeDayAppointment.createWholeDayAppointmentToAbsolutePanel(
                    _absoluteContentPanel, _dayWidgets);
        }
    }

    @Override
    protected void addTimedAppointmentsToView(final Date day,
            final Iterable<? extends EntityBadge> timedAppointments,
            final Calendar calendar) {
        final MonthViewDayCell dayWidget = _dayWidgets.get(DATE_KEY_FORMATTER
                .format(day));

        // Days outside the displayed range have no cell and their timed appointments are ignored.
        if (dayWidget != null) {
            dayWidget.addTimedAppointments(timedAppointments);
        }
    }

    @Override
    protected void afterAddAppointments() {
        // Runs after all appointments are added, so slot counts are final before deciding on a
        // "more" link.
        for (final Map.Entry<String, MonthViewDayCell> entry : _dayWidgets
                .entrySet()) {
            final MonthViewDayCell dayWidget = entry.getValue();
            dayWidget.addMoreLinkIfNessesary();
        }
    }
}
