/*
 * History handler that shows an embedded Angular app in one full-page container kept by the
 * handler. createWidget reads two string parameters from the history token: a state name and a
 * JSON string of state params. The first call builds the widget, using a UI router or the named
 * directive, and later calls only move the existing widget to the new state. Either way, the same
 * container goes back through the callback.
 */
package com.ellebex.toro.common.presentation.ui;

import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.google.common.base.Strings;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.FullPage;
import de.braretix.onx.common.presentation.client.ui.components.AngularAppWidget;
import de.braretix.onx.common.shared.util.TokenUtil;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class AngularAppHistoryItemHandler extends AbstractHistoryItemHandler {
  protected AngularAppWidget _ngConversationWidget;
  protected final String _ngAppName;
  protected final String _ngDirective;
  private final FullPage _container = new FullPage();

  protected AngularAppHistoryItemHandler(String ngAppName) {
    // A null directive selects the UI-router variant in createWidget.
    this(ngAppName, null);
  }
  
  protected AngularAppHistoryItemHandler(String ngAppName, @Nullable String directiveName) {
    this._ngAppName = ngAppName;
    this._ngDirective = directiveName;
  }

  @Override
  public void createWidget(ClientFactory clientFactory, HistoryTokenState state, HistoryItemHandler.WidgetCreatedCallback callback, PageTitleCallback pageTitleCallback) {
    TokenUtil.TokenIdAndParams tokenIdAndParams = state.getTokenIdAndParams();
    String ngState = tokenIdAndParams.getString(0);
    String ngStateParamsJSON = tokenIdAndParams.getString(1);
    // The widget is created once and reused, so _ngDirective only matters on the first call.
    if(_ngConversationWidget == null) {
      if (Strings.isNullOrEmpty(_ngDirective)) {
        _ngConversationWidget = AngularAppWidget.usingUiRouter(_ngAppName, clientFactory, ngState, ngStateParamsJSON);
      } else {
        _ngConversationWidget = AngularAppWidget.usingDirective(_ngAppName, _ngDirective, clientFactory, ngState, ngStateParamsJSON);
      }
      _container.setWidget(_ngConversationWidget);
    } else {
      _ngConversationWidget.gotoNgState(ngState, ngStateParamsJSON);
    }
    callback.onWidgetCreated(_container);
    // The page title is always set to null here.
    pageTitleCallback.setPageTitle(null);
  }
  
  @Override
  public String getParamTypes() {
    // two string parameters: state name and state params JSON
    return "SS";
  }
}
