/*
 * Builds the body of a popup that lists one day's appointments. A header shows the formatted day,
 * then multi-day appointments appear as bar widgets, then timed appointments, and a "no entries"
 * label when both sets are null or empty. A create button is added last when allowed. Every entry
 * opens a secondary-priority info popup at the click point. The constructor must bind the template
 * before any `@UiField` is touched.
 */
package de.braretix.onx.calendar.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.calendar.presentation.client.CalendarViewHandler;
import de.braretix.onx.calendar.presentation.client.ui.CalendarViewInfoPopupPanel.PopupPriority;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.JCDateTimeFormat;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.common.shared.util.Dates;
import de.braretix.onx.container.presentation.client.ui.EntityCreatePopup;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityType;

import java.util.Date;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

public class MonthViewDayDetailedPopupContent extends Composite
{
    @UiTemplate("templates/MonthViewDayDetailedPopupContent.ui.xml")
    interface MonthViewDayDetailedPopupContentUIBinder extends UiBinder<HTMLPanel, MonthViewDayDetailedPopupContent>
    {
    }

    /**
     * `GWT.create` produces the generated binder through deferred binding; one instance is shared
     * by all popups.
     */
    private static final MonthViewDayDetailedPopupContentUIBinder BINDER = GWT.create(MonthViewDayDetailedPopupContentUIBinder.class);

    /**
     * Built once from the localized full-month date pattern and used only by `initHeader`.
     */
    private static final JCDateTimeFormat DATE_FORMAT = JCDateTimeFormat.forPattern(I18nMediator.BASIC_CONSTANTS.dateFormatFullMonth());

    /**
     * Receives every entry, the placeholder and the create-button group, in the order the
     * constructor adds them.
     */
    @UiField
    FlowPanel _contentPanel;

    @UiField
    FlowPanel _header;

    @UiField
    Label _title;

    /**
     * Supplies the localized create-button title and is passed on to `EntityCreatePopup`.
     */
    private final ClientFactory _clientFactory;

    @ParametersAreNonnullByDefault
    public MonthViewDayDetailedPopupContent(final Date day, final Set<EntityBadge> timedAppointments, final Set<EntityBadge> multiDayAppointments, final @Nullable CalendarViewHandler calendarViewHandler, final int width,
            final boolean mayCreateAppointment, final EntityType type, ClientFactory clientFactory)
    {
        _clientFactory = clientFactory;
        // Must run first, because `_title` and `_contentPanel` stay null until the template is
        // bound.
        initWidget(BINDER.createAndBindUi(this));

        initHeader(day);

        // Sums the sizes of both sets, so 2 multi-day and 0 timed gives 2 and no placeholder. An
        // entry later skipped for a missing start or end date still counts here.
        int count = 0;

        if (!CollectionUtil.isEmpty(multiDayAppointments))
        {
            count += multiDayAppointments.size();
            // Multi-day entries are added before timed ones, so they are listed above them.
            addWholeDayAppointmentWidgets(day, multiDayAppointments, calendarViewHandler, width);
        }

        if (!CollectionUtil.isEmpty(timedAppointments))
        {
            count += timedAppointments.size();
            addTimedAppointmentWidgets(timedAppointments, calendarViewHandler, width);
        }

        if (count == 0)
        {
            final FlowPanel panel = new FlowPanel();
            panel.addStyleName("month-view-day-detailed-popup-content-no-entries");
            _contentPanel.add(panel);

            final Label noEventsLabel = new Label(I18nMediator.BASIC_CONSTANTS.noEntries());
            panel.add(noEventsLabel);
        }

        // Appended after the entries or the placeholder, so it always sits at the bottom.
        if (mayCreateAppointment)
        {
            addCreateButton(_contentPanel, day, calendarViewHandler, type, width);
        }
    }

    private void addTimedAppointmentWidgets(@Nonnull final Set<EntityBadge> timedAppointments,
            final @Nullable CalendarViewHandler calendarViewHandler, final int width)
    {
        for (final EntityBadge app : timedAppointments)
        {
            final TimedAppointmentWidget widget = new TimedAppointmentWidget(app, calendarViewHandler, PopupPriority.SECONDARY, width);

            widget.addClickHandler(new ClickHandler()
            {
                @Override
                public void onClick(final ClickEvent event)
                {
                    // Client coordinates are viewport-relative, so adding the scroll offset gives
                    // page coordinates: clientX 100 with scrollLeft 40 places the popup at x 140.
                    CalendarViewInfoPopupPanel.show(
                            event.getClientX() + Window.getScrollLeft(),
                            event.getClientY() + Window.getScrollTop(),
                            new CalendarViewAppointmentBadgePopupContent(app, calendarViewHandler, width), PopupPriority.SECONDARY);
                }
            });
            _contentPanel.add(widget);
        }
    }

    /**
     * Works on a copy so the caller's day is not changed. Only hours and minutes are set, so
     * seconds and milliseconds keep the day's values (midnight gives 23:59:00.000).
     */
    @Nonnull
    private Date getEndOfDay(@Nonnull final Date day)
    {
        final Date endOfDay = (Date) day.clone();
        endOfDay.setHours(23);
        endOfDay.setMinutes(59);
        return endOfDay;
    }

    private void addWholeDayAppointmentWidgets(@Nonnull final Date day, @Nonnull final Set<EntityBadge> multiDayAppointments, final @Nullable CalendarViewHandler calendarViewHandler, final int width)
    {
        for (final EntityBadge app : multiDayAppointments)
        {
            final DateWithoutTimezone startAt = app.getStartAt();
            final DateWithoutTimezone endAt = app.getEndAt();
            // Entries without both dates cannot be placed and are silently left out.
            if (startAt == null || endAt == null)
            {
                continue;
            }
            // The time is shown only on the appointment's first day, and not when
            // `Dates.isWholeDay` reports the span as whole-day.
            final boolean displayTime = Dates.areOnTheSameDay(day, startAt) && !Dates.isWholeDay(startAt, app.getEndAt());
            // The same width serves as both bar width and cell width, with no fixed height. The
            // last two flags are true when the appointment started before this day or ends after
            // 23:59 of it; for example, a start two days earlier makes `day.after(startAt)` true.
            final WholeDayAppointmentWidget w = new WholeDayAppointmentWidget(app, calendarViewHandler, width, width, displayTime, false, PopupPriority.SECONDARY, day.after(startAt), getEndOfDay(day).before(endAt));
            w.addStyleName("cursorPointer");
            // The hover highlight is toggled per widget, so only the entry under the pointer
            // changes style.
            w.addMouseOverHandler(new MouseOverHandler()
            {
                @Override
                public void onMouseOver(final MouseOverEvent event)
                {
                    w.addStyleName("monthViewMultidayAppointment-over");
                }
            });
            w.addMouseOutHandler(new MouseOutHandler()
            {
                @Override
                public void onMouseOut(final MouseOutEvent mouseoutevent)
                {
                    w.removeStyleName("monthViewMultidayAppointment-over");
                }
            });
            w.addClickHandler(new ClickHandler()
            {
                @Override
                public void onClick(final ClickEvent event)
                {
                    CalendarViewInfoPopupPanel.show(
                            event.getClientX() + Window.getScrollLeft(),
                            event.getClientY() + Window.getScrollTop(),
                            new CalendarViewAppointmentBadgePopupContent(app, calendarViewHandler, width), PopupPriority.SECONDARY);
                }
            });
            _contentPanel.add(w);
        }
    }

    private void initHeader(@Nonnull final Date day)
    {
        final String dayAsString = DATE_FORMAT.format(day);
        _title.setText(dayAsString);
        // Text and tooltip are the same, so a truncated title can still be read in full on hover.
        _title.setTitle(dayAsString);
    }

    private void addCreateButton(@Nonnull final Panel panel, @Nonnull final Date day, final @Nullable CalendarViewHandler calendarViewHandler, @Nonnull final EntityType type, final int width)
    {
        // The click handler captures this copy, reset to the start of the day, and the caller's
        // `Date` stays untouched.
        final Date defaultDate = (Date) day.clone();
        Dates.resetTime(defaultDate);

        final FlowPanel btnGroup = new FlowPanel();
        btnGroup.addStyleName("calendar-create-actions");
        // Inline min-width keeps the button row at least as wide as the entries above it.
        btnGroup.getElement().getStyle().setProperty("min-width", width + "px");

        panel.add(btnGroup);

        final JCButton createButton = new JCButton();
        createButton.setTitle(_clientFactory.localizedMessages().entityConstants(type).createEntity());
        createButton.setIcon(IconType.PLUS);
        createButton.addStyleName("calendar-create-button");
        createButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent clickevent)
            {
                // The handler is optional. When present it is notified before the create popup
                // opens, and the popup opens either way.
                if (calendarViewHandler != null)
                {
                    calendarViewHandler.onCreateAppointment();
                }

                // The literal is passed through unchanged as the popup's last argument.
                EntityCreatePopup.show(_clientFactory, type, defaultDate, "calendar_day_detail");
            }
        });
        btnGroup.add(createButton);
    }
}
