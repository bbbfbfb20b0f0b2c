/*
 * Lets the user switch the UI language. showLanguagePopup builds a dialog with one link per
 * language, and each link gets a LocaleClickHandler holding that language's id. On click, the
 * handler checks the login state. For a logged-in user it first stores the language through
 * PersonMediator and then rewrites the URL, whether or not that call succeeded; for anyone else it
 * rewrites the URL at once. changeLocaleURLParameter builds the new URL, sets a static flag that
 * isUiLanguageChanged reports, and then navigates.
 */
package com.ellebex.toro.client.ui.layout;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.client.Toro;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.model.Language;
import com.github.gwtbootstrap.client.ui.NavLink;
import com.github.gwtbootstrap.client.ui.NavList;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.authorization.presentation.client.LoginManager;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.person.presentation.client.PersonMediator;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Helper to chnage the UI language.
 * 
 *
 */
public class ChangeLanguagePopup {
  
  /**
   * Set to true by changeLocaleURLParameter and never reset in this class.
   */
  private static boolean _uiLanguageChanged = false;
  
  public static class LocaleClickHandler implements ClickHandler {

    private final String _language;

    public LocaleClickHandler(String language) {
      this._language = language;
    }

    @Override
    public void onClick(ClickEvent event) {
      LoginManagerImpl.getInstance().isLoggedIn(new LoginManager.LoginCallback() {

        @Override
        public void isLoggedIn(PersonId personId) {
          if (_language != null) {
            PersonMediator personMediator = PersonMediator.getInstance();
            personMediator.changeLanguageForLoggedInUser(_language, new AsyncCallback<Void>() {

              @Override
              public void onFailure(Throwable caught) {
                // If saving the preference fails, the language is still switched for the current
                // page.
                changeLocaleURLParameter(_language);
              }

              @Override
              public void onSuccess(Void result) {
                changeLocaleURLParameter(_language);
              }
            });
          }
        }

        @Override
        public void isNotLoggedIn() {
          if (_language != null) {
            changeLocaleURLParameter(_language);
          }
        }

      });
    }
    
  }
  
  /**
   * indicates that UI language was changed.
   */
  public static boolean isUiLanguageChanged() {
    return _uiLanguageChanged;
  }
  
  /**
   * change the UI language to the given locale.
   * 
   * This uses ?locale=en at the URL to set the locale.
   */
  public static void changeLocaleURLParameter(@Nonnull String locale) {
    String newUrl = Toro.getWindowUrl();
    String token = History.getToken();
    // The query is cut first, which also drops any fragment after it, so "app?x=1#page" becomes
    // "app"; the second call then removes a fragment when there is no query.
    newUrl = removeStartingWith(newUrl, "?");
    newUrl = removeStartingWith(newUrl, "#");
    newUrl = newUrl + "?locale=" + locale;
    // The history token is read before the URL is rebuilt and appended again after the locale
    // parameter, so the current view survives the reload.
    if (!StringUtil.isBlank(token)) {
      newUrl = newUrl + "#" + History.encodeHistoryToken(token);
    }
    // The flag is set before the window URL is changed.
    _uiLanguageChanged = true;
    Toro.setWindowUrl(newUrl);
  }
  
  private static String removeStartingWith(@Nonnull String s, @Nonnull String search) {
    int index = s.indexOf(search);
    // Cuts at the first occurrence of search; if there is no match, s is returned unchanged.
    return index >= 0 ? s.substring(0,index) : s;
  }

  /**
   * Show a popup to let the user select another UI language.
   */
  public static void showLanguagePopup(@Nullable List<Language> languages) {
    final JCDialogBox popup = new JCDialogBox(false, true, I18nMediator.BASIC_CONSTANTS.selectLanguage());
    NavList languageList = new NavList();
    popup.addButton(new JCButton(I18nMediator.BASIC_CONSTANTS.cancel(), new ClickHandler() {

      @Override
      public void onClick(ClickEvent event) {
        popup.hide();
      }
    }));
    
    // A null list gives a dialog with only the cancel button.
    if (languages != null) {
      for (Language l : languages) {
        NavLink link = new NavLink(l.getName());
        // The language id becomes the locale value in the URL.
        link.addClickHandler(new LocaleClickHandler(l.getId()));
        languageList.add(link);
      }
    }
    popup.setContent(languageList);
    popup.show();
  }
}
