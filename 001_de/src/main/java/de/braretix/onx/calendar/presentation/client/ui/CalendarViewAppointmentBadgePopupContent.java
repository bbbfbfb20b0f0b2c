/*
 * Builds the body of the popup shown for an appointment badge in the calendar view: a link to the
 * appointment, a link to its first linked entity, a row for its time span, a row for its location,
 * and a footer filled in later with the user's own member status. The constructor binds the
 * UiBinder template and only then fills the bound fields through addDetails. Both links point at
 * the entity overview history token and share one lazily built click handler. That handler closes
 * the calendar info popups and tells the optional CalendarViewHandler that the overview page is
 * being shown.
 */
package de.braretix.onx.calendar.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.calendar.presentation.client.CalendarViewHandler;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.PlaceHolderPanel;
import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.common.shared.model.TimeZone;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.common.shared.util.Dates;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.MyMemberStatus;

import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class CalendarViewAppointmentBadgePopupContent extends Composite {
   
   @UiTemplate("templates/CalendarViewAppointmentBadgePopupContent.ui.xml")
   interface CalendarViewAppointmentBadgePopupContentUIBinder extends UiBinder<HTMLPanel, CalendarViewAppointmentBadgePopupContent> {
      // nop
   }
   
   private static final CalendarViewAppointmentBadgePopupContentUIBinder BINDER = GWT.create(CalendarViewAppointmentBadgePopupContentUIBinder.class);
   
   /**
    * May be null, in which case link clicks only close the info popups.
    */
   private final CalendarViewHandler _calendarViewHandler;
   
   @UiField
   Anchor _label;
   
   @UiField
   Anchor _name;
   
   @UiField
   FlowPanel _details;
   
   @UiField
   FlowPanel _footer;
   
   /**
    * Built on first use by getDisplayAppointmentOverviewClickHandler and then reused by both
    * anchors.
    */
   private ClickHandler _displayAppointmentOverviewClickHandler = null;
   
   /**
    * Creates a new instance of this class.
    * 
    * @param entity
    *           the appointment to show details for.
    */
   public CalendarViewAppointmentBadgePopupContent(@Nonnull final EntityBadge entity, @Nullable final CalendarViewHandler calendarViewHandler, final int width) {
      _calendarViewHandler = calendarViewHandler;
      initWidget(BINDER.createAndBindUi(this));
      // A negative width leaves the sizes from the template untouched.
      if (width >= 0) {
         // The popup is 20px wider than the label to leave room for padding, e.g. width 200 gives
         // a 220px popup and a 200px label.
         final String widthInclPadding = (width + 20) + "px";
         setWidth(widthInclPadding);
         _label.setWidth(width + "px");
      }
      // Runs after initWidget because it writes into fields that createAndBindUi has just bound.
      addDetails(entity);
   }
   
   private void addDetails(@Nonnull final EntityBadge badge) {
      initAnchor(_name, badge.getName(), badge.getId());
      final List<EntityInfo> linkedEntities = badge.getLinkedEntities();
      // Only the first linked entity is shown; any others are ignored.
      if (!CollectionUtil.isEmpty(linkedEntities)) {
         final EntityInfo firstParent = linkedEntities.get(0);
         initAnchor(_label, firstParent.getName(), firstParent.getId());
      }
      final DateWithoutTimezone startAt = badge.getStartAt();
      final DateWithoutTimezone endAt = badge.getEndAt();
      // The time row needs both ends of the span; if either is missing, no time row is added.
      if (startAt != null && endAt != null) {
         addEntityDetails(IconType.TIME, getDuration(startAt, endAt, badge.getTimeZone()));
      }
      final String location = badge.getLocation();
      // A null or blank location adds no row.
      final boolean hasLocation = ClientStringUtil.hasText(location);
      if (hasLocation) {
         addEntityDetails(IconType.MAP_MARKER, location);
      }
      // The placeholder is added to the footer right away so the status has a fixed slot, and the
      // asynchronous answer only swaps its content.
      final PlaceHolderPanel memberStatusPanel = new PlaceHolderPanel();
      _footer.add(memberStatusPanel);
      ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().getMyMemberStatus(badge.getId(),
               new ErrorHandlingAsyncCallback<MyMemberStatus>() {
                  
                  @Override
                  public void handleSuccess(final MyMemberStatus result) {
                     // The badge type is passed along so the status text can be worded for that
                     // kind of entity.
                     memberStatusPanel.replace(new Label(EntityUtils.getI18nMemberStatus(badge.getType(), result)));
                  }
               });
      
   }
   
   /**
    * Each detail row holds an icon followed by the text; the title repeats the text as a tooltip,
    * so it stays readable if the row is cut off.
    */
   private void addEntityDetails(@Nonnull final IconType iconType, @Nonnull final String text) {
      FlowPanel detail;
      detail = new FlowPanel();
      detail.addStyleName("clearfix");
      detail.add(new Icon(iconType));
      final Label label = new Label(text);
      label.setTitle(text);
      detail.add(label);
      _details.add(detail);
   }
   
   private void initAnchor(@Nonnull final Anchor anchor, @Nonnull final String name, @Nonnull final EntityId id) {
      // The anchor both navigates through its href and runs the shared handler, which closes the
      // popups around it.
      anchor.addClickHandler(getDisplayAppointmentOverviewClickHandler());
      anchor.setText(name);
      anchor.setTitle(name);
      // The overview token is encoded before use as a fragment so that the history mechanism can
      // read it back.
      anchor.setHref("#" + History.encodeHistoryToken(EntityOverviewHandler.token(id)));
   }
   
   /**
    * Builds the start date, the end date only if it falls on another day, the clock times only if
    * the span is not a whole day, and the zone name if one is given. For example, a span on one
    * day from 9:00 to 10:00 with a zone gives "date, 9:00 - 10:00 (zone)", while a whole-day span
    * over two days gives "date1 - date2".
    */
   private String getDuration(final Date startTimestamp, final Date endTimestamp, @Nullable final TimeZone timezone) {
      final DateFormatter dateFormatter = ClientFactoryImpl.INSTANCE.dateFormatter();
      final StringBuffer result = new StringBuffer();
      final boolean isWholeDay = Dates.isWholeDay(startTimestamp, endTimestamp);
      final boolean isSameDay = Dates.areOnTheSameDay(startTimestamp, endTimestamp);
      result.append(dateFormatter.formatDate(startTimestamp));
      if (!isSameDay) {
         result.append(" - ").append(dateFormatter.formatDate(endTimestamp));
      }
      if (!isWholeDay) {
         result.append(", ").append(dateFormatter.formatTime(startTimestamp)).append(" - ").append(dateFormatter.formatTime(endTimestamp));
      }
      if (timezone != null) {
         result.append(" (").append(timezone.getDisplayString()).append(")");
      }
      return result.toString();
   }
   
   private ClickHandler getDisplayAppointmentOverviewClickHandler() {
      // Created once so that both anchors register the same instance.
      if (_displayAppointmentOverviewClickHandler == null) {
         _displayAppointmentOverviewClickHandler = new ClickHandler() {
            
            @Override
            public void onClick(final ClickEvent event) {
               // Hiding the PRIMARY popup also hides the SECONDARY one, because hiding cascades to
               // every popup of equal or lower priority.
               CalendarViewInfoPopupPanel.hidePopups(CalendarViewInfoPopupPanel.PopupPriority.PRIMARY);
               if (_calendarViewHandler != null) {
                  _calendarViewHandler.onDisplayAppointmentOverviewPage();
               }
            }
         };
      }
      return _displayAppointmentOverviewClickHandler;
   }
}
