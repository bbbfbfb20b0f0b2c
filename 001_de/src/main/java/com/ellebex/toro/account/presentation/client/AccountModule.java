/*
 * Keeps one lazily created instance of this module and uses it to build the account settings
 * widget. createAsync creates the instance on its first call and passes it to the callback's
 * onSuccess before returning, with no asynchronous step. createSettingsWidget wires a settings
 * presenter to a view that wraps a small header view, and returns the presenter's view.
 */
package com.ellebex.toro.account.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.util.client.LoggingUtil;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderViewPresenter;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.presentation.client.AccountSettingsPresenter;
import de.braretix.onx.person.presentation.client.ui.AccountSettingsViewImpl;

import javax.annotation.Nonnull;

public final class AccountModule {
  public abstract static class AccountModuleClientCallback {
    public abstract void onSuccess(AccountModule controller);

    /**
     * This is the default failure path, and createAsync never calls it. It shows a level-1 popup
     * and logs the message at debug level; err must be non-null because getMessage is called on
     * it.
     */
    public void onUnavailable(final Throwable err) {
      WidgetUtil.showPopUp(1, I18nMediator.EXCEPTION.runAsyncOnUnavailable());
      LoggingUtil.debug(this, err.getMessage());
    }
  }

  private static AccountModule _instance;

  private AccountModule() {
  }

  public IsWidget createSettingsWidget(final @Nonnull PersonId personId, final @Nonnull ClientFactory clientFactory,
      final @Nonnull PageTitleCallback titleCallback) {
    final AccountSettingsPresenter presenter = new AccountSettingsPresenter(personId, new AccountSettingsViewImpl(
        new SmallHeaderViewPresenter(clientFactory).getView()), clientFactory, titleCallback);
    return presenter.getView();
  }

  /**
   * Not thread-guarded, which is enough on the single-threaded GWT client. Every call after the
   * first hands over the same instance.
   */
  public static void createAsync(final AccountModuleClientCallback client) {
    if (_instance == null) {
      _instance = new AccountModule();
    }
    client.onSuccess(_instance);
  }
}
