/*
 * Click handler that first asks the login manager whether a user is logged in. Only then does it
 * run the subclass action; otherwise it shows a logged-out toast through page JavaScript.
 * createWrappedClickHandler puts any existing ClickHandler behind this check.
 */
package de.braretix.onx.common.presentation.client;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import de.braretix.onx.authorization.presentation.client.LoginManager;
import de.braretix.onx.common.shared.model.PersonId;

public abstract class LoginPopupClickHandler implements ClickHandler {

   @Override
   public void onClick(final ClickEvent event) {

      LoginManagerImpl.getInstance().isLoggedIn(new LoginManager.LoginCallback() {

         @Override
         public void isLoggedIn(final PersonId loggedIn) {

            // The original click event is passed through, so the action receives the same event
            // even though it runs inside the login callback rather than directly in onClick.
            ensuredLoggedInOnClick(event);
         }

         @Override
         public void isNotLoggedIn() {

            openLoggedOutToast();
         }
      });
   }

   /**
    * Calls a page-level JavaScript toast with the page's logged-out message; the page must provide
    * JustContextBase.toast and i18nMessages.
    */
   private static native void openLoggedOutToast() /*-{
                                                   $wnd.JustContextBase.toast($wnd.i18nMessages.widgetAuthorizationMessages().youAreLoggedOut());
                                                   }-*/;

   /**
    * Called only from the login callback, after the login manager has reported a logged-in person.
    */
   protected abstract void ensuredLoggedInOnClick(ClickEvent event);

   /**
    * The returned handler forwards the click to the given handler only for logged-in users.
    */
   public static ClickHandler createWrappedClickHandler(final ClickHandler handler) {

      return new LoginPopupClickHandler() {

         @Override
         protected void ensuredLoggedInOnClick(final ClickEvent event) {

            handler.onClick(event);
         }
      };
   }
}
