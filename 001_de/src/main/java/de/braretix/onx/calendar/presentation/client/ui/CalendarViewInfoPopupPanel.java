/*
 * Keeps exactly two reusable calendar info popups, one per PopupPriority constant, each created
 * when its enum constant is set up. show puts a widget into the popup of the given priority,
 * positions it and opens it. Hiding a popup also hides every popup whose priority is not higher
 * than its own, so closing PRIMARY closes both while closing SECONDARY leaves PRIMARY open.
 */
package de.braretix.onx.calendar.presentation.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * A popup panel which is used in the calendar view.
 */
public final class CalendarViewInfoPopupPanel extends PopupPanel {
   
   @UiTemplate("templates/CalendarViewInfoPopupPanel.ui.xml")
   interface CalendarViewInfoPopupPanelUIBinder extends UiBinder<HTMLPanel, CalendarViewInfoPopupPanel> {
      // nop
   }
   
   private static final CalendarViewInfoPopupPanelUIBinder BINDER = GWT.create(CalendarViewInfoPopupPanelUIBinder.class);
   
   public enum PopupPriority {
      /**
       * PRIMARY has priority 10 and SECONDARY 9; only the order of the two numbers matters for
       * hiding.
       */
      PRIMARY(10), SECONDARY(9);
      
      @SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "members of enums aren't serialized")
      private final CalendarViewInfoPopupPanel _instance;
      
      private PopupPriority(final int priority) {
         // Each constant builds its popup once, so the popups are shared singletons for the whole
         // client.
         _instance = new CalendarViewInfoPopupPanel(priority);
      }
      
      CalendarViewInfoPopupPanel getInstance() {
         return _instance;
      }
   }
   
   private final int _priority;
   
   @UiField
   FlowPanel _calendarPopupPanelContent;
   
   /**
    * Private, so the enum constants are the only places that create instances.
    */
   private CalendarViewInfoPopupPanel(final int priority) {
      _priority = priority;
      add(BINDER.createAndBindUi(CalendarViewInfoPopupPanel.this));
      // The high z-index keeps the popup above the calendar dialog.
      getStyleElement().getStyle().setZIndex(100000);
      addStyleName("calendar-view-info-popup-panel");
   }
   
   @Override
   public void hide() {
      for (final PopupPriority popupPriority : PopupPriority.values()) {
         // Example: hiding PRIMARY (10) hides priorities 10 and 9, while hiding SECONDARY (9)
         // hides only 9.
         if (popupPriority._instance._priority <= _priority) {
            popupPriority._instance.hideOnlyMyself();
         }
      }
   }
   
   /**
    * Escape closes this popup together with the lower-priority one; the key is never blocked
    * because the method always returns true.
    */
   public boolean onKeyDownPreview(final char key, final int modifiers) {
      if (key == KeyCodes.KEY_ESCAPE) {
         hide();
      }
      return true;
   }
   
   private void hideOnlyMyself() {
      // Calls the plain PopupPanel hide and skips the cascade in hide, which would otherwise loop
      // back through every popup.
      super.hide();
   }
   
   private void setContent(final Widget content) {
      // Clearing first means the popup holds only the latest widget, so each show replaces the
      // previous content.
      _calendarPopupPanelContent.clear();
      _calendarPopupPanelContent.add(content);
   }
   
   public static void show(final int left, final int top, final Widget widget, final PopupPriority priority) {
      priority._instance.setContent(widget);
      // The position is set before show so that the popup opens in its new place.
      priority._instance.setPopupPosition(left, top);
      priority._instance.show();
   }
   
   public static void hidePopups(final PopupPriority priority) {
      priority._instance.hide();
   }
   
}
