/*
 * Turns the settings history token into a settings widget. It loads the account module, then reads
 * an optional person id from the token's first parameter. If no id is given, it falls back to the
 * logged-in person. The result goes back through the widget callback, or as a NotLoggedInException
 * failure when neither id exists. Static helpers build settings tokens with or without a person
 * id, and the token always maps to the social app.
 */
package com.ellebex.toro.account.presentation.ui.settings;

import com.ellebex.toro.account.presentation.client.AccountModule;
import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryManager;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.common.shared.model.NotLoggedInException;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.HistoryToken;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

public final class SettingsHandler extends AbstractHistoryItemHandler {

	/**
	 * The constructor is private, so this shared instance is the only one.
	 */
	public static final SettingsHandler INSTANCE = new SettingsHandler();

	private SettingsHandler() {
	}

	public static final HistoryToken TOKEN = HistoryToken.SETTINGS;

	@Override
	public void createWidget(final ClientFactory clientFactory, final HistoryTokenState state, final HistoryItemHandler.WidgetCreatedCallback callback,
			final PageTitleCallback pageTitleCallback) {
		// The widget is built inside the module-load callback, so the caller's callback runs from
		// there and not directly in createWidget.
		AccountModule.createAsync(new AccountModule.AccountModuleClientCallback() {
			@Override
			public void onSuccess(final AccountModule instance) {
				// Index 0 is the single parameter that getParamTypes declares. Null means the
				// token carried no id, which is also the case with the default params.
				final Long id = state.getTokenIdAndParams().getLong(0);
				if (id != null) {
					final PersonId personId = new PersonId(id);
					callback.onWidgetCreated(instance.createSettingsWidget(personId, clientFactory, pageTitleCallback));
				} else {
					// Without an id the user sees their own settings. If nobody is logged in, no
					// widget is created at all.
					final PersonId loggedInId = LoginManagerImpl.getInstance().getPersonId();
					if (loggedInId != null) {
						callback.onWidgetCreated(instance.createSettingsWidget(loggedInId, clientFactory, pageTitleCallback));
					} else {
						callback.onCreationFailed(new NotLoggedInException());
					}
				}
			}
		});
	}

	@Override
	public Object[] getDefaultParams() {
		// One slot, left null, so a bare settings token takes the logged-in-person branch in
		// createWidget.
		return new Object[] { null };
	}

	@Override
	public String getParamTypes() {
		// Type code for the one parameter that createWidget reads back with getLong(0).
		return "L";
	}

	@Nonnull
	public static String token(@Nonnull final PersonId personId) {
		// Goes through the global client factory's history manager and passes the person id as the
		// token parameter.
		return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.SETTINGS, personId);
	}

	@Nonnull
	public static String token(@Nonnull final HistoryManager historyManager) {
		// No parameter is appended, so following this token opens the logged-in person's own
		// settings.
		return historyManager.createHistoryItem(HistoryToken.SETTINGS);
	}

	@Override
	public void getApp(HistoryToken token, List<?> params, Consumer<CoreApp> callback) {
		callback.accept(CoreApp.SOCIAL);
	}
}
