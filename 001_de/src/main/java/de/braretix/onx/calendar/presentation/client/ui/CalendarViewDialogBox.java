/*
 * A dialog that wraps a month Calendar filled from search parameters, with an optional create
 * button and, in the personal month view, a hidden calendar feed tab that a share icon in the
 * caption toggles. A PopupCloseHelper closes the dialog when the user clicks outside it. Clicks
 * inside the dialog or inside the calendar info popups do not count, and neither do clicks made
 * while any info popup is open. The helper listens only while the dialog is attached, from onLoad
 * to onUnload. Hiding the dialog first hides all info popups, and both callbacks of the calendar,
 * opening an overview and creating an appointment, simply hide the dialog. The static
 * showCalendarViewDialogBox is the entry point and creates a new dialog for each call.
 */
package de.braretix.onx.calendar.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;

import de.braretix.onx.calendar.presentation.client.CalendarDataProvider;
import de.braretix.onx.calendar.presentation.client.CalendarFeedTabPresenter;
import de.braretix.onx.calendar.presentation.client.CalendarViewHandler;
import de.braretix.onx.calendar.presentation.client.SearchAppointmentCalendarDataProvider;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCClosePopupIcon;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.presentation.client.ui.PopupCloseHelper;
import de.braretix.onx.container.presentation.client.ui.EntityCreatePopup;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import java.util.Date;

import javax.annotation.Nonnull;

public final class CalendarViewDialogBox extends JCDialogBox {
   
   /**
    * Fixed at 1068 by 575 and created with a handler whose callbacks only close this dialog.
    */
   private final Calendar _calendar;
   
   private final EntityType _entityType;
   
   private final EntityConstants _entityConstants;
   
   private final JCButton _createButton;
   
   private final FlowPanel _mainPanel;
   
   /**
    * Holds the calendar feed tab; hidden until the share icon or the close area toggles it.
    */
   private final FlowPanel _tabPanel;
   
   /**
    * Closes the dialog on clicks outside it, but only while registered in onLoad and not yet
    * unregistered in onUnload.
    */
   private final PopupCloseHelper _popupCloseHelper;
   
   private final ClientFactory _clientFactory;
   
   /**
    * Creates a new instance of this class.
    * 
    * @param dataProvider
    *           the calendar data provider.
    * @param selectedDate
    *           the date which should initially be selected.
    * @param entityType
    *           entity type.
    */
   private CalendarViewDialogBox(final boolean mayCreateAppointment, final CalendarDataProvider dataProvider, final Date selectedDate, final EntityType entityType,
            final ClientFactory clientFactory, final boolean isMyMonthView) {
      super(false, true);
      super.addStyleName("calendar-popup");
      _clientFactory = clientFactory;
      _mainPanel = new FlowPanel();
      _mainPanel.addStyleName("large");
      _tabPanel = new FlowPanel();
      _tabPanel.addStyleName("calendar-popup-tab");
      _tabPanel.setVisible(false);
      _mainPanel.add(_tabPanel);
      setContent(_mainPanel);
      _entityType = entityType;
      _entityConstants = clientFactory.localizedMessages().entityConstants(_entityType);
      
      // to allow the popup to be closed by a click on any parent.
      _popupCloseHelper = clientFactory.commonClientFactory().newPopupCloseHelper();
      // Clicks inside the dialog itself never close it.
      _popupCloseHelper.ignoreElement(getElement());
      // The info popups are separate popups outside the dialog element, so clicks in them are
      // ignored as well.
      for (final CalendarViewInfoPopupPanel.PopupPriority popupPriority : CalendarViewInfoPopupPanel.PopupPriority.values()) {
         _popupCloseHelper.ignoreElement(popupPriority.getInstance().getElement());
      }
      _popupCloseHelper.setHandler(new PopupCloseHelper.ClosePopupClickHandler() {
         
         @Override
         public void onClick() {
            // While any info popup is showing, an outside click leaves the dialog open.
            for (final CalendarViewInfoPopupPanel.PopupPriority popupPriority : CalendarViewInfoPopupPanel.PopupPriority.values()) {
               if (popupPriority.getInstance().isShowing()) {
                  return;
               }
            }
            CalendarViewDialogBox.this.hide();
         }
      });
      
      // Both callbacks only close the dialog; the overview navigation or the create popup is
      // started by the code that calls them.
      _calendar = new Calendar(mayCreateAppointment, dataProvider, selectedDate, 1068, 575, entityType,
               new CalendarViewHandler() {
                  
                  @Override
                  public void onDisplayAppointmentOverviewPage() {
                     // hide the popup
                     CalendarViewDialogBox.this.hide();
                  }
                  
                  @Override
                  public void onCreateAppointment() {
                     // hide the popup
                     CalendarViewDialogBox.this.hide();
                  }
               }, clientFactory);
      _mainPanel.add(_calendar);
      
      // The button is always created, but it is wired up and placed in the calendar only when
      // creating is allowed.
      _createButton = new JCButton();
      _createButton.setTitle(_entityConstants.createEntity());
      _createButton.setIcon(IconType.PLUS);
      _createButton.addStyleName("calendar-create-button");
      if (mayCreateAppointment) {
         _createButton.addClickHandler(new ClickHandler() {
            
            @Override
            public void onClick(final ClickEvent event) {
               CalendarViewDialogBox.this.hide();
               // The dialog is hidden before the create popup opens, so the two are never shown
               // together.
               EntityCreatePopup.show(_clientFactory, entityType, null, "calendar_header");
            }
         });
         _calendar.addButtonToCreateButtonPanel(_createButton);
      }
      
      // Only the personal month view gets the feed tab and the share icon.
      if (isMyMonthView) {
         setText(_entityConstants.myMonthView());
         initTab(clientFactory, entityType);
      } else {
         setText(_entityConstants.monthView());
      }
   }
   
   /**
    * Rebuilds the caption actions so the share icon comes first and the close icon is added back
    * last, giving the close icon the final position.
    */
   private void initTab(@Nonnull final ClientFactory clientFactory, @Nonnull final EntityType entityType) {
      // remove x icon
      getCaption().clearActions();
      // add button
      final IconAnchor iCalIcon = new IconAnchor();
      iCalIcon.setIcon(IconType.SHARE);
      iCalIcon.setIconSize(IconSize.LARGE);
      // Shared by the share icon and the close area, so the "selected" style of the icon always
      // matches whether the tab is visible.
      final ClickHandler toggleClickHandler = new ClickHandler() {
         
         @Override
         public void onClick(final ClickEvent event) {
            _tabPanel.setVisible(!_tabPanel.isVisible());
            if (_tabPanel.isVisible()) {
               iCalIcon.addStyleName("selected");
            } else {
               iCalIcon.removeStyleName("selected");
            }
         }
      };
      
      final CalendarFeedTabPresenter calendarFeedTabPresenter = new CalendarFeedTabPresenter(clientFactory, entityType);
      _tabPanel.add(calendarFeedTabPresenter.getView());
      // A clickable area inside the tab that closes it through the same toggle.
      final FocusPanel closeTabClickArea = new FocusPanel();
      closeTabClickArea.addStyleName("close-tab-click-area");
      _tabPanel.add(closeTabClickArea);
      closeTabClickArea.addClickHandler(toggleClickHandler);
      iCalIcon.addClickHandler(toggleClickHandler);
      getCaption().addAction(iCalIcon);
      // add x icon
      getCaption().addAction(new JCClosePopupIcon(this, IconSize.LARGE));
   }
   
   @Override
   protected void onLoad() {
      super.onLoad();
      // Starts listening for outside clicks only once the dialog is attached to the page.
      _popupCloseHelper.registerHandler();
   }
   
   @Override
   protected void onUnload() {
      super.onUnload();
      // Stops listening once the dialog is removed, so a detached dialog reacts to no clicks.
      _popupCloseHelper.unregisterHandler();
   }
   
   @Override
   protected Size getSize() {
      // The dialog is not limited to one of the preset sizes, which leaves room for the fixed-size
      // calendar.
      return JCDialogBox.Size.UNRESTRICTED;
   }
   
   /**
    * Passed on to the calendar, which holds the selection.
    */
   public void setSelectedDate(final Date selectedDate) {
      _calendar.setSelectedDate(selectedDate);
   }
   
   public Date getSelectedDate() {
      return _calendar.getSelectedDate();
   }
   
   @Override
   public void hide() {
      // Closes both info popups first so that none stays open over the page after the dialog is
      // gone.
      CalendarViewInfoPopupPanel.hidePopups(CalendarViewInfoPopupPanel.PopupPriority.PRIMARY);
      super.hide();
   }
   
   /**
    * showCreateButton becomes the create permission of the dialog; the search parameters feed a
    * new appointment data provider.
    */
   public static void showCalendarViewDialogBox(final ClientFactory clientFactory, final boolean showCreateButton,
            @Nonnull final SearchParameters searchParameters, final Date selectedDate, @Nonnull final EntityType entityType, final boolean isMyMonthView) {
   
      new CalendarViewDialogBox(showCreateButton, new SearchAppointmentCalendarDataProvider(clientFactory, searchParameters), selectedDate, entityType, clientFactory,
               isMyMonthView).show();
   }
}
