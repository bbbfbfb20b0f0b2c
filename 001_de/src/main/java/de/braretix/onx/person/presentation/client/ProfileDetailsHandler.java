/*
 * A history item handler that no longer builds a page. Widget creation always fails with an
 * explanatory Throwable, the handler declares no parameters, and it maps any token to the People
 * app. The constructor is private, so INSTANCE is the only instance.
 */
package de.braretix.onx.person.presentation.client;

import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.util.HistoryToken;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@Deprecated
public final class ProfileDetailsHandler extends AbstractHistoryItemHandler {

  public static final ProfileDetailsHandler INSTANCE = new ProfileDetailsHandler();

  private ProfileDetailsHandler() {
  }

  @Override
  public void createWidget(final ClientFactory clientFactory, final HistoryTokenState historyTokenState, final HistoryItemHandler.WidgetCreatedCallback callback,
      final PageTitleCallback pageTitle) {
    // Fails through the callback instead of throwing, so the caller's creation-failed path handles
    // it.
    callback.onCreationFailed(new Throwable("Is not used anymore and only available for HistoryToken.PROFILE"));
  }

  @Override
  public Object[] getDefaultParams() {
    return new Object[0];
  }

  @Override
  public String getParamTypes() {
    return "";
  }

  @Override
  public void getApp(HistoryToken token, List<?> params, Consumer<CoreApp> callback) {
    // The app is reported right away, whatever the token and params.
    callback.accept(CoreApp.PEOPLE);
  }

}
