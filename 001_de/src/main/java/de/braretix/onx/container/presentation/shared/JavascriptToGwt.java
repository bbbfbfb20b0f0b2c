/*
 * Exposes static client methods to page JavaScript as functions under window.onx.container, and
 * these functions exist only after init() has attached them. Script callers can turn a token name
 * plus a JSON parameter array into a history item and navigate to it, read the logged-in person
 * id, and change the page title. They can also mount comment lists into their own elements and
 * fire subscription-change events. Each mounted comment wrapper is kept in a static list whose
 * index is the handle script later passes back for removal.
 */
package de.braretix.onx.container.presentation.shared;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.base.Strings;
import com.google.gwt.dom.client.Element;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONBoolean;
import com.google.gwt.json.client.JSONNull;
import com.google.gwt.json.client.JSONNumber;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Panel;

import de.braretix.onx.comments.presentation.client.ui.CommentListWidget;
import de.braretix.onx.comments.shared.model.HasComments;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.container.presentation.client.MyEntitySubscriptionsChangedEvent;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.ItemId;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class JavascriptToGwt {
  /**
   * Holds each wrapper panel created by renderComments, and the position of a wrapper is its
   * handle. Entries are set to null rather than removed, so the list only grows and earlier
   * handles never shift.
   */
  private static final List<Panel> WIDGETS = new ArrayList<>();

  /**
   * Converts each element by its JSON type: a string becomes a String, a number a Long, a boolean
   * a Boolean, and null stays null. Any other type, such as an object or a nested array, throws. A
   * null array yields an empty array, so tokens without parameters still work.
   */
  @Nonnull
  private static Object[] convertParamsFromJSONArray(@Nullable JSONArray array) {
    if (array == null) {
      return new Object[0];
    }
    final Object[] result = new Object[array.size()];
    for (int i = 0; i < array.size(); ++i) {
      final JSONValue value = array.get(i);
      final JSONString string = value.isString();
      if (string != null) {
        result[i] = string.stringValue();
        continue;
      }
      final JSONNumber number = value.isNumber();
      if (number != null) {
        // The double is narrowed to long, which drops any fraction toward zero, so 2.9 becomes 2
        // and -1.5 becomes -1.
        result[i] = Double.valueOf(number.doubleValue()).longValue();
        continue;
      }
      final JSONBoolean bool = value.isBoolean();
      if (bool != null) {
        result[i] = bool.booleanValue();
        continue;
      }
      final JSONNull nul = value.isNull();
      if (nul != null) {
        result[i] = null;
      } else {
        throw new IllegalArgumentException("'" + value.toString() + "' at postion " + i + " is not a String, "
                                           + "Long, Boolean or null!");
      }
    }
    return result;
  }

  /**
   * Returns null, after logging an error, when the name matches no HistoryToken. A null or empty
   * parameter string means no parameters. A JSON value that is not an array gives null from
   * isArray() and is therefore also treated as no parameters.
   */
  @CheckForNull
  public static String getHistoryToken(final String token, @Nullable final String paramsJsonArray) {
    final HistoryToken hToken = HistoryToken.fromString(token);
    if (hToken == null) {
      LoggingUtil.error(JavascriptToGwt.class, "No HistoryToken '" + token + "' exists.");
      return null;
    }
    Object[] params = convertParamsFromJSONArray(Strings.isNullOrEmpty(paramsJsonArray)
                                                 ? null
                                                 : JSONParser.parseStrict(paramsJsonArray).isArray());
    return ClientFactoryImpl.INSTANCE.historyManager()
        .createHistoryItem(hToken, params);
  }

  /**
   * Does nothing when the token cannot be resolved, since getHistoryToken has already logged the
   * error.
   */
  public static void gotoHistoryToken(final String token, @Nullable final String paramsJsonArray,
                                      final boolean replace) {
    final String hToken = getHistoryToken(token, paramsJsonArray);
    if (hToken == null) {
      return;
    }
    // With replace set, the current browser history entry is overwritten instead of a new one
    // being pushed, so Back skips the replaced page.
    if (replace) {
      History.replaceItem(hToken);
    } else {
      History.newItem(hToken);
    }
  }

  @CheckForNull
  public static String getCurrentPersonId() {
    final PersonId personId = LoginManagerImpl.getInstance().getPersonId();
    // Returns null when the login manager reports no person; otherwise returns the id as a decimal
    // string.
    return personId != null ? Long.toString(personId.getId()) : null;
  }

  public static void setPageTitle(final String pageTitle) {
    ClientFactoryImpl.INSTANCE.pageTitleService().setPageTitle(pageTitle);
  }

  public static void setTemporaryPageTitle(final String pageTitle) {
    ClientFactoryImpl.INSTANCE.pageTitleService().setTemporaryTitle(pageTitle);
  }

  public static void resetPageTitle() {
    ClientFactoryImpl.INSTANCE.pageTitleService().resetTitle();
  }

  /**
   * An unparsable parent id throws before any widget is built. The HasComments passed in always
   * allows commenting. The wrapper is a freshly created object appended at the end of the list, so
   * indexOf returns the last position; with two earlier calls, this call returns 2.
   */
  public static int renderComments(String parent, Element container) {
    final ItemId parentId = ItemId.parse(parent);
    if (parentId == null) {
      throw new IllegalArgumentException("Parent Id is not an ItemId: " + parent);
    }
    final CommentListWidget commentListWidget = new CommentListWidget(10, false, ClientFactoryImpl.INSTANCE);
    commentListWidget.fillGUI(new HasComments() {

      @Override
      public boolean mayComment() {
        return true;
      }

      @Override
      public ItemId getCommentParentId() {
        return parentId;
      }
    });
    final HTMLPanel wrapper = HTMLPanel.wrap(container);
    wrapper.add(commentListWidget);
    WIDGETS.add(wrapper);
    return WIDGETS.indexOf(wrapper);
  }

  public static void removeCommentsWidget(final int idx) {
    // the slot is cleared instead of removed so that the indices handed out earlier stay valid
    final Panel widget = WIDGETS.set(idx, null);
    // Returns early for a slot that was already cleared, so removing the same handle twice is
    // harmless. An index that was never handed out makes set throw instead.
    if (widget == null) {
      return;
    }
    // Clears the comment widget out of the wrapper, then detaches the wrapper itself.
    widget.clear();
    widget.removeFromParent();
  }

  public static void notifyEntitySubscriptionChange(final @Nullable String entityTypeName) {
    // A null name sends the event with a null type, while a name that matches no EntityType makes
    // valueOf throw.
    final EntityType entityType = entityTypeName != null ? EntityType.valueOf(entityTypeName) : null;
    ClientFactoryImpl.INSTANCE.eventManager().handleEvent(new MyEntitySubscriptionsChangedEvent(entityType));
  }

  /**
   * Reuses an existing onx.container object instead of replacing it. The onx object itself must
   * already exist on the window. Each JSNI method reference must match the Java parameter list
   * exactly, so any signature change has to be mirrored here.
   */
  public static native void init() /*-{
         $wnd.onx.container = $wnd.onx.container || {};
         $wnd.onx.container.gotoHistoryToken = $entry(
         @de.braretix.onx.container.presentation.shared.JavascriptToGwt::gotoHistoryToken(Ljava/lang/String;Ljava/lang/String;Z)
         );
         $wnd.onx.container.getHistoryToken = $entry(
         @de.braretix.onx.container.presentation.shared.JavascriptToGwt::getHistoryToken(Ljava/lang/String;Ljava/lang/String;)
         );
         $wnd.onx.container.getCurrentPersonId = $entry(
         @de.braretix.onx.container.presentation.shared.JavascriptToGwt::getCurrentPersonId()
         );
         $wnd.onx.container.setPageTitle = $entry(
         @de.braretix.onx.container.presentation.shared.JavascriptToGwt::setPageTitle(Ljava/lang/String;)
         );
         $wnd.onx.container.resetPageTitle = $entry(
         @de.braretix.onx.container.presentation.shared.JavascriptToGwt::resetPageTitle()
         );
         $wnd.onx.container.setTemporaryPageTitle = $entry(
         @de.braretix.onx.container.presentation.shared.JavascriptToGwt::setTemporaryPageTitle(Ljava/lang/String;)
         );
         $wnd.onx.container.renderComments = $entry(
         @de.braretix.onx.container.presentation.shared.JavascriptToGwt::renderComments(Ljava/lang/String;Lcom/google/gwt/dom/client/Element;)
         );
         $wnd.onx.container.removeCommentsWidget = $entry(
         @de.braretix.onx.container.presentation.shared.JavascriptToGwt::removeCommentsWidget(I)
         );
         $wnd.onx.container.notifyEntitySubscriptionChange = $entry(
         @de.braretix.onx.container.presentation.shared.JavascriptToGwt::notifyEntitySubscriptionChange(Ljava/lang/String;)
         );
  }-*/;

}
