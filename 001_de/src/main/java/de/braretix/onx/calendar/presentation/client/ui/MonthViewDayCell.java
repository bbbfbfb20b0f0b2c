/*
 * Renders one day of a month grid as a fixed-size absolute panel: a clickable focus panel covering
 * the whole cell, a day-number label, and stacked appointment widgets. Timed appointments fill
 * numbered slots below the label in arrival order; slots past what the cell height can show are
 * still counted but get no widget. Once all appointments are added, addMoreLinkIfNessesary reads
 * the final slot and set counts and may add a link naming how many are hidden. Clicking the cell
 * or that link opens a popup built from both appointment sets as they stand at click time.
 */
package de.braretix.onx.calendar.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.calendar.presentation.client.CalendarViewHandler;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.util.Dates;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityType;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nonnull;

public class MonthViewDayCell extends Composite {

    /**
     * Day this day-cell represents
     */
    private final Date _day;

    /**
     * Label to display day
     */
    private final Label _dayLabel;

    /**
     * Local copy of width of this panel
     */
    private final int _width;

    /**
     * Local copy of height of this panel
     */
    private final int _height;

    /**
     * Panel for correct layout
     */
    private final AbsolutePanel _dayContentPanel;

    /**
     * Appointments assigned to this day
     */
    private final Set<EntityBadge> _timedAppointments = new LinkedHashSet<EntityBadge>();

    /**
     * Multi day appointments assigned to this day
     */
    private final Set<EntityBadge> _multiDayAppointments = new LinkedHashSet<EntityBadge>();

    /**
     * Slots (starting at 1) which are already allocated to display an
     * appointment
     */
    private final Set<Integer> _usedSlots;

    /**
     * Highest index of used slots - used internally to ensure, that no slot
     * allocated twice
     */
    private int _lastSlotInUse = 0;

    /**
     * X position in the current grid
     */
    private final int _gridX;

    /**
     * Y position in the current grid
     */
    private final int _gridY;

    /**
     * Max slot number, which is displayed
     */
    private final int _maxDisplayableSlot;

    /**
     * Entity type
     */
    private final EntityType _entityType;

    /**
     * ViewHandler
     */
    private final CalendarViewHandler _calendarViewHandler;

    /**
     * FocusPanel to make this whole area clickable
     */
    private final FocusPanel _clickPanel;
    /**
     * If true creation of appointment enabled
     */
    private final boolean _mayCreateAppointment;

    /**
     * Not used by the cell itself; it is only handed to the detail popup content when one is
     * built.
     */
    private final ClientFactory _clientFactory;

    /**
     * Creates a new MonthViewDayCell Widget
     *
     * @param day
     * @param anyDateInMonth
     * @param displayMonth
     * @param width
     * @param height
     * @param gridX
     * @param gridY
     * @param entityType
     * @param calendarViewHandler
     * @param mayCreateAppointment
     */
    public MonthViewDayCell(final Date day, final Date anyDateInMonth,
            final boolean displayMonth, final int width, final int height,
            final int gridX,
            final int gridY,
            final EntityType entityType,
            final CalendarViewHandler calendarViewHandler,
            final boolean mayCreateAppointment,
            final ClientFactory clientFactory) {
        _clientFactory = clientFactory;
        _dayContentPanel = new AbsolutePanel();
        _mayCreateAppointment = mayCreateAppointment;
        // Composite needs its widget set before setStyleName, addStyleName and sinkEvents below,
        // because these act on the wrapped panel.
        initWidget(_dayContentPanel);

        _clickPanel = new FocusPanel();
        _clickPanel.setWidth(width + "px");
        _clickPanel.setHeight(height + "px");
        // Added first at the top-left corner with the full cell size, so the label and appointment
        // widgets added later come after it in the panel and clicks on empty space land on it.
        _dayContentPanel.add(_clickPanel, 0, 0);

        _gridY = gridY;
        _gridX = gridX;
        _calendarViewHandler = calendarViewHandler;

        _usedSlots = new HashSet<Integer>();
        _day = Dates.clone(day);
        _width = width;
        _height = height;
        _entityType = entityType;

        _dayContentPanel.setWidth(_width + "px");
        _dayContentPanel.setHeight(_height + "px");

        final int appHeight = MonthView.APPOINTMENT_HEIGHT
                + MonthView.APPOINTMENT_PADDING;
        // Each slot is one appointment height plus padding, 21 px. Worked example: a 100 px cell
        // gives (100 - 20 - 1) / 21 = 3, minus 1 = 2 slots shown. Cells under 42 px high get 0 or
        // less, so no timed appointment widget is drawn.
        _maxDisplayableSlot = (_height - MonthView.DATEDAY_LABEL_HEIGHT - 1)
                / appHeight - 1;

        // Build Label for the date, if first day we add month to date
        final StringBuilder strDateLabel = new StringBuilder().append(_day
                .getDate());
        if (displayMonth) {
            // Date.getMonth is zero-based, so adding one passes 1 to 12 to the short-name lookup.
            strDateLabel.append(" ").append(
                    I18nMediator.getMonthShortName(_day.getMonth() + 1));
        }
        setStyleName("monthViewDay");

        _dayLabel = new Label(strDateLabel.toString());
        _dayLabel.setStyleName("monthViewDayHeader");
        _dayLabel.setHeight(MonthView.DATEDAY_LABEL_HEIGHT + "px");
        // Compared against the current client time, so the today style is fixed at construction
        // and does not move if the page stays open past midnight.
        final boolean isToday = Dates.areOnTheSameDay(day, new Date());
        // Highlight, if this day is today
        if (isToday) {
            _dayLabel.addStyleName("monthViewDayHeader-today");
            addStyleName("monthViewDay-today");
        }

        // Highlight, if this day is not within this currently displayed month
        if (anyDateInMonth.getMonth() != day.getMonth()) {
            // Only the month numbers are compared, not the years.
            _dayLabel.addStyleName("monthViewDayHeader-otherMonth");
            addStyleName("monthViewDay-otherMonth");
        }
        _dayContentPanel.add(_dayLabel);

        // Add Mouse Event Handling to highlight, if mouse is over
        sinkEvents(Event.ONMOUSEOVER | Event.ONMOUSEOUT);

        // Add Click Event to display detail View
        _clickPanel.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                // Client coordinates plus window scroll give page coordinates for the popup; the
                // content receives the live appointment sets, so it lists what was added up to the
                // click.
                CalendarViewInfoPopupPanel.show(
                        event.getClientX() + Window.getScrollLeft(),
                        event.getClientY() + Window.getScrollTop(),
                        new MonthViewDayDetailedPopupContent(_day,
                                _timedAppointments,
                                _multiDayAppointments,
                                _calendarViewHandler, _width,
                                _mayCreateAppointment, _entityType,
                                _clientFactory),
                        CalendarViewInfoPopupPanel.PopupPriority.PRIMARY);
            }
        });
    }

    @Override
    public void onBrowserEvent(final Event event) {
        // Only mouse over and out are handled here, toggling highlight styles on the label and the
        // cell; every other event goes to the default handling.
        switch (DOM.eventGetType(event)) {
        case Event.ONMOUSEOVER:
            _dayLabel.addStyleName("monthViewDayHeader-selected");
            addStyleName("monthViewDay-selected");
            break;
        case Event.ONMOUSEOUT:
            _dayLabel.removeStyleName("monthViewDayHeader-selected");
            removeStyleName("monthViewDay-selected");
            break;
        default:
            super.onBrowserEvent(event);
        }
    }

    public void addTimedAppointments(
            @Nonnull final Iterable<? extends EntityBadge> dayAppointments) {
        for (final EntityBadge app : dayAppointments) {
            addTimedAppointment(app);
        }
    }

    public void addTimedAppointment(final EntityBadge appointment) {
        // Set.add returns false for an appointment already present, so a duplicate takes no slot
        // and adds no widget.
        if (_timedAppointments.add(appointment)) {
            // The new slot is always one past the highest slot used so far, including slots
            // claimed through useSlot by other callers, so lower gaps are never refilled here.
            final int slot = getLastSlotInUsed() + 1;
            useSlot(slot);
            // Only display appointment, if it fits into the box
            if (this.getMaxDisplayabeSlot() >= slot) {
                // Vertical position is label height plus (slot - 1) * 21 plus 3: slot 1 sits at 23
                // px, slot 2 at 44 px.
                _dayContentPanel
                        .add(new MonthViewTimedAppointmentWidget(appointment,
                                _calendarViewHandler, _width),
                                0,
                                MonthView.DATEDAY_LABEL_HEIGHT + ((slot - 1) * (MonthView.APPOINTMENT_HEIGHT
                                        + MonthView.APPOINTMENT_PADDING))
                                        + 3);
            }
        }

    }

    public void addMutliDayAppointment(final EntityBadge multiDayAppointment) {
        // Only recorded for the popup and the hidden count; no slot is taken and no widget is
        // added here.
        _multiDayAppointments.add(multiDayAppointment);
    }

    public int getMaxDisplayabeSlot() {
        return _maxDisplayableSlot;
    }

    public boolean isSlotUsed(final int slot) {
        return _usedSlots.contains(slot);
    }

    /**
     * Slots start at 1; claiming slot 0, a negative slot or a slot already taken throws. Gaps are
     * allowed, and the highest claimed slot is remembered for addTimedAppointment.
     */
    public void useSlot(final int slot) throws IllegalArgumentException {
        if (slot < 1) {
            throw new IllegalArgumentException("Slot must bigger than 0");
        }
        if (isSlotUsed(slot)) {
            throw new IllegalArgumentException("Slot " + slot
                    + " already in use");
        }
        _lastSlotInUse = Math.max(_lastSlotInUse, slot);
        _usedSlots.add(slot);
    }

    public int getLastSlotInUsed() {
        return _lastSlotInUse;
    }

    public int getGridX() {
        return _gridX;
    }

    public int getGridY() {
        return _gridY;
    }

    public int getWidth() {
        return _width;
    }

    public int getHeight() {
        return _height;
    }

    /**
     * Check, if a link to the appointments not displayed must be shown
     */
    public void addMoreLinkIfNessesary() {
        final int lastSlotInUsed = getLastSlotInUsed();
        // Nothing is hidden unless some slot beyond the displayable range was claimed.
        if (lastSlotInUsed > getMaxDisplayabeSlot()) {
            int displayedApps = 0;
            final int appsTotal = _timedAppointments.size()
                    + _multiDayAppointments.size();

            // Counts claimed slots within the displayable range, which are the appointments
            // actually on screen, whether timed or placed by other callers through useSlot.
            for (int i = this.getMaxDisplayabeSlot(); i > 0; i--) {
                if (isSlotUsed(i)) {
                    displayedApps++;
                }
            }

            // Worked example: 2 displayable slots and 4 timed appointments in slots 1 to 4 give 4
            // total minus 2 shown = 2 more.
            final int more = appsTotal - displayedApps;

            if (more > 0) {
                final FlowPanel moreDiv = new FlowPanel();
                moreDiv.setHeight(MonthView.APPOINTMENT_HEIGHT + "px");
                moreDiv.setWidth(_width + "px");
                moreDiv.setStyleName("monthViewMoreAppointmentsLink");

                final Anchor moreLink = new Anchor(
                        I18nMediator.BASIC_MESSAGES.xMore(more));
                moreDiv.add(moreLink);

                moreLink.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(final ClickEvent event) {
                        CalendarViewInfoPopupPanel.show(
                                event.getClientX() + Window.getScrollLeft(),
                                event.getClientY() + Window.getScrollTop(),
                                new MonthViewDayDetailedPopupContent(_day,
                                        _timedAppointments,
                                        _multiDayAppointments,
                                        _calendarViewHandler, _width,
                                        _mayCreateAppointment, _entityType,
                                        _clientFactory),
                                CalendarViewInfoPopupPanel.PopupPriority.PRIMARY);
                    }
                });
                // Places the link in the last 21 px strip of the cell, for example at 79 px in a
                // 100 px cell, below the last displayable slot.
                final int top = _height
                        - MonthView.APPOINTMENT_HEIGHT
                        - MonthView.APPOINTMENT_PADDING;
                _dayContentPanel.add(moreDiv, 0, top);
            }
        }
    }
}
