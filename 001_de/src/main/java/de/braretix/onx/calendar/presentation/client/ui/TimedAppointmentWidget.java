/*
 * Shows one timed appointment as a time label and a name label from a UiBinder template, with a
 * tooltip combining both and a fixed pixel width. A click opens an info popup at the click point
 * with the priority the caller chooses. Click handlers are registered as DOM handlers on the
 * widget's root element, so callers can add their own alongside the built-in one.
 */
package de.braretix.onx.calendar.presentation.client.ui;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.calendar.presentation.client.CalendarViewHandler;
import de.braretix.onx.calendar.presentation.client.ui.CalendarViewInfoPopupPanel.PopupPriority;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.container.shared.model.EntityBadge;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

public class TimedAppointmentWidget extends Composite implements HasClickHandlers
{
    @UiTemplate("templates/TimedAppointmentWidget.ui.xml")
    interface TimedAppointmentWidgetUIBinder extends UiBinder<HTMLPanel, TimedAppointmentWidget>
    {
    }

    private static final TimedAppointmentWidgetUIBinder BINDER = GWT.create(TimedAppointmentWidgetUIBinder.class);

    @UiField
    Label _time;

    @UiField
    Label _name;

    @ParametersAreNonnullByDefault
    public TimedAppointmentWidget(final EntityBadge entity, final CalendarViewHandler calendarViewHandler, final PopupPriority childPopupPriority, final int width)
    {
        // Binding must come before `initData`, since `_time` and `_name` are null until then.
        initWidget(BINDER.createAndBindUi(this));
        initData(entity);
        setWidth(width + "px");
        addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent event)
            {
                // Client coordinates plus scroll offsets give page coordinates. The popup content
                // gets the same width as this widget.
                CalendarViewInfoPopupPanel.show(
                        event.getClientX() + Window.getScrollLeft(),
                        event.getClientY() + Window.getScrollTop(),
                        new CalendarViewAppointmentBadgePopupContent(entity, calendarViewHandler, width), childPopupPriority);
            }
        });
    }

    private void initData(@Nonnull final EntityBadge entity)
    {
        final DateWithoutTimezone startAt = entity.getStartAt();
        // Without a start date the time label is empty, and the tooltip then starts with a space.
        final String time = startAt != null ? ClientFactoryImpl.INSTANCE.dateFormatter().formatTime(startAt) : "";
        _time.setText(time);
        _name.setText(entity.getName());
        setTitle(time + " " + entity.getName());
    }

    @Override
    public HandlerRegistration addClickHandler(final ClickHandler handler)
    {
        // Registers on the root DOM element, so a click anywhere on the widget reaches the
        // handler.
        return addDomHandler(handler, ClickEvent.getType());
    }
}
