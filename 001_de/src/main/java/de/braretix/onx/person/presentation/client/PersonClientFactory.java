/*
 * Declares the accessors through which person screens obtain remote service proxies, profile
 * message constants and views, instead of building them themselves. Every method is marked
 * non-null. The two view methods that return views tied to a presenter take that presenter as an
 * argument.
 */
package de.braretix.onx.person.presentation.client;

import com.ellebex.toro.account.presentation.client.LoginControllerAsync;

import de.braretix.onx.common.presentation.client.ui.personpopup.PersonPopupView;
import de.braretix.onx.menu.presentation.client.ui.ProfileMenuView;
import de.braretix.onx.person.presentation.client.ui.PowerBarAccountSettingsView;
import de.braretix.onx.person.presentation.client.ui.component.ProfileOptionsView;
import de.braretix.onx.person.presentation.shared.FriendsControllerAsync;
import de.braretix.onx.person.presentation.shared.PersonControllerAsync;
import de.braretix.onx.person.presentation.shared.PersonSettingsControllerAsync;
import de.braretix.onx.person.presentation.shared.StartpageControllerAsync;
import de.braretix.onx.person.shared.i18n.ProfileConstants;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Parameters of all methods here are non-null by default, so callers must not pass null
 * presenters.
 */
@ParametersAreNonnullByDefault
public interface PersonClientFactory {

    @Nonnull
    FriendsControllerAsync friendsController();

    @Nonnull
    StartpageControllerAsync startpageController();

    @Nonnull
    PersonControllerAsync personController();

    @Nonnull
    LoginControllerAsync loginController();

    @Nonnull
    PersonSettingsControllerAsync personSettingsController();

    @Nonnull
    PersonPopupView getPersonPopupView();

    @Nonnull
    ProfileConstants profileConstants();

    @Nonnull
    PowerBarAccountSettingsView powerBarAccountSettingsView(PowerBarAccountSettingsView.PowerBarAccountSettingsViewPresenter presenter);

    @Nonnull
    ProfileOptionsView getButtonOptionsView();

    @Nonnull
    ProfileMenuView getProfileMenuView(ProfileMenuView.ProfileMenuPresenter presenter);
}
