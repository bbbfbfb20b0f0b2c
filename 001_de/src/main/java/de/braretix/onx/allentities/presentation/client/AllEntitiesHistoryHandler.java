/*
 * Handles a history token carrying an entity id, always placing the page in the SOCIAL core app
 * and showing a JavaScript entities app inside a JavascriptAppWidget. createWidget builds a
 * JavaScript options object holding the locale, entity id, history token and an openEntity
 * callback that calls back into this handler. The cached widget is reused with new options while
 * it is still the history manager's current widget; otherwise a new widget is built around a
 * freshly fetched app.
 */
package de.braretix.onx.allentities.presentation.client;

import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.google.gwt.core.client.JavaScriptObject;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.components.JavascriptAppWidget;
import de.braretix.onx.common.shared.util.HistoryToken;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AllEntitiesHistoryHandler
    extends AbstractHistoryItemHandler {

  /**
   * Widget shared across createWidget calls. It stays null until the first call.
   */
  private JavascriptAppWidget _allEntitiesWidget = null;

  public AllEntitiesHistoryHandler() {
  }

  @Override
  public String getParamTypes() {
    // Parameter type spec. createWidget reads the first token parameter as a string through
    // getString(0).
    return "S";
  }

  @Override
  public Object[] getDefaultParams() {
    // No default params
    return null;
  }

  @Override
  public void getApp(final HistoryToken historyItem,
                     final List<?> params,
                     final Consumer<CoreApp> callback) {
    // The callback is invoked at once with SOCIAL, whatever the token or params.
    callback.accept(CoreApp.SOCIAL);
  }

  @Override
  public void createWidget(final ClientFactory clientFactory,
                           final HistoryTokenState state,
                           final HistoryItemHandler.WidgetCreatedCallback callback,
                           final PageTitleCallback titleCallback) {

    String entityId = state.getTokenIdAndParams().getString(0);
    final JavaScriptObject allEntitiesOptions = getAllEntitiesOptions(
        LocaleInfo.getCurrentLocaleName(),
        entityId,
        state.getHistoryItem(),
        this);

    // A new widget is built when none is cached or when another widget is current. Otherwise the
    // same widget only receives the new options, so the app is not fetched again.
    if (_allEntitiesWidget == null || clientFactory.historyManager().getCurrentWidget() != _allEntitiesWidget) {
      final JavaScriptObject allEntitiesApp = getAllEntitiesApp();
      _allEntitiesWidget = new JavascriptAppWidget(
          allEntitiesApp,
          allEntitiesOptions);
    } else {
      _allEntitiesWidget.setOptions(allEntitiesOptions);
    }

    callback.onWidgetCreated(_allEntitiesWidget);
  }

  @Nonnull
  private String createLinkToEntity(String token) {
    // Keeps the text after the first comma. With no comma, indexOf gives -1, so the whole token is
    // used: "a,b" gives "/entity.b" and "xyz" gives "/entity.xyz".
    return "/entity." + token.substring(token.indexOf(',') + 1);
  }

  @Nonnull
  private native JavaScriptObject getAllEntitiesOptions(String locale,
                                                        String entityId,
                                                        String historyToken,
                                                        AllEntitiesHistoryHandler entitiesHistoryHandler) /*-{
    return {
      locale: locale,
      entityId: entityId,
      historytoken: historyToken,
      openEntity: function (__target_popup, entityId) {
        return entitiesHistoryHandler.@de.braretix.onx.allentities.presentation.client.AllEntitiesHistoryHandler::createLinkToEntity(Ljava/lang/String;)(entityId);
      },
    };
  }-*/;

  /**
   * The app is read inside $entry so GWT's entry handling applies; the widget gets the app itself (with its
   * init), not the wrapping function.
   */
  @Nonnull
  public static native JavaScriptObject getAllEntitiesApp() /*-{
    return $entry(function(){
      return @de.braretix.onx.allentities.client.EntitiesWorkstream::getApp()();
    })();
  }-*/;

}
