/*
 * Handles the friends page in client history navigation. It creates a FriendsWidget for the person
 * whose id is the first token parameter and sets the page title. It also builds history tokens
 * that lead to the page and assigns the page to the social app.
 */
package de.braretix.onx.person.presentation.client;

import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.person.presentation.client.ui.FriendsWidget;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

public final class FriendsHandler extends AbstractHistoryItemHandler {

    /**
     * Single shared instance; the private constructor prevents creating others.
     */
    public static final FriendsHandler INSTANCE = new FriendsHandler();

    private FriendsHandler() {
        // hide constructor
    }

    @Override
    public void createWidget(final ClientFactory clientFactory, final HistoryTokenState state,
                             final HistoryItemHandler.WidgetCreatedCallback callback,
                             final PageTitleCallback titleCallback) {
        // The person id is read as a long from parameter index 0 of the current token.
        callback.onWidgetCreated(new FriendsWidget(
                new PersonId(state.getTokenIdAndParams().longParam(0)), clientFactory));
        titleCallback.setPageTitle(I18nMediator.PROFILE.profileFriends());
    }

    @Override
    public Object[] getDefaultParams() {
        // Returns null, not an empty array, so no default parameters are supplied.
        return null;
    }

    @Override
    public String getParamTypes() {
        return "L";
    }

    @Nonnull
    public static String token(@Nonnull final PersonId userId) {
        // Uses the global client factory instance so tokens can be built from static code without
        // a factory argument.
        return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.FRIENDS, userId);
    }

    @Override
    public void getApp(final HistoryToken token, final List<?> params, final Consumer<CoreApp> callback) {
        // Reports the social app for every token and parameter list, and calls back synchronously.
        callback.accept(CoreApp.SOCIAL);
    }
}
