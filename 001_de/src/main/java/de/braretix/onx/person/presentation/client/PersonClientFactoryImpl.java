/*
 * Implements the factory by creating each remote service proxy once per factory instance through
 * GWT.create, then passing it with a fixed path to UrlUtil.setRemoteServiceUrl. Field initializers
 * and instance initializer blocks run in declaration order before the constructor completes. As a
 * result, every proxy is set up by the time any getter is called, and the controller getters just
 * return the stored proxies. The view getters build a new view on every call. The constants getter
 * returns the shared I18nMediator.PROFILE.
 */
package de.braretix.onx.person.presentation.client;

import com.ellebex.toro.account.presentation.client.LoginController;
import com.ellebex.toro.account.presentation.client.LoginControllerAsync;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;

import de.braretix.onx.common.presentation.client.ui.personpopup.PersonPopupView;
import de.braretix.onx.common.presentation.client.ui.personpopup.PersonPopupViewImpl;
import de.braretix.onx.menu.presentation.client.ui.ProfileMenuView;
import de.braretix.onx.menu.presentation.client.ui.ProfileMenuViewImpl;
import de.braretix.onx.person.presentation.client.ui.PowerBarAccountSettingsView;
import de.braretix.onx.person.presentation.client.ui.PowerBarAccountSettingsViewImpl;
import de.braretix.onx.person.presentation.client.ui.component.ProfileOptionsButtonViewImpl;
import de.braretix.onx.person.presentation.client.ui.component.ProfileOptionsView;
import de.braretix.onx.person.presentation.shared.FriendsController;
import de.braretix.onx.person.presentation.shared.FriendsControllerAsync;
import de.braretix.onx.person.presentation.shared.PersonController;
import de.braretix.onx.person.presentation.shared.PersonControllerAsync;
import de.braretix.onx.person.presentation.shared.PersonSettingsController;
import de.braretix.onx.person.presentation.shared.PersonSettingsControllerAsync;
import de.braretix.onx.person.presentation.shared.StartpageController;
import de.braretix.onx.person.presentation.shared.StartpageControllerAsync;
import de.braretix.onx.person.shared.i18n.ProfileConstants;

import javax.annotation.Nonnull;

public class PersonClientFactoryImpl implements PersonClientFactory {

    /**
     * This final field has no initializer of its own, so Java requires that the block directly
     * below assigns it exactly once.
     */
    private final FriendsControllerAsync _friendsController;
    {
        _friendsController = GWT.create(FriendsController.class);
        // Each of the five proxies is given a different path string here.
        UrlUtil.setRemoteServiceUrl(_friendsController, "/friends2");
    }

    private final StartpageControllerAsync _startpageController;
    {
        _startpageController = GWT.create(StartpageController.class);
        UrlUtil.setRemoteServiceUrl(_startpageController, "/startpage");
    }

    /**
     * Unlike the other proxies, this field is assigned in its declaration, and the block below
     * only sets its path. Both still run before the constructor body.
     */
    private final PersonControllerAsync _personController = GWT.create(PersonController.class);
    {
        UrlUtil.setRemoteServiceUrl(_personController, "/person");
    }

    private final LoginControllerAsync _loginController;
    {
        _loginController = GWT.create(LoginController.class);
        UrlUtil.setRemoteServiceUrl(_loginController, "/login");
    }

    private final PersonSettingsControllerAsync _personSettingsController;
    {
        _personSettingsController = GWT.create(PersonSettingsController.class);
        UrlUtil.setRemoteServiceUrl(_personSettingsController, "/personsettings");
    }

    @Override
    public FriendsControllerAsync friendsController() {
        return _friendsController;
    }

    @Override
    public StartpageControllerAsync startpageController() {
        return _startpageController;
    }

    @Override
    public PersonControllerAsync personController() {
        return _personController;
    }

    @Override
    public LoginControllerAsync loginController() {
        return _loginController;
    }

    @Override
    public PersonSettingsControllerAsync personSettingsController() {
        return _personSettingsController;
    }

    /**
     * A new popup view is built on each call, whereas the controller getters return the same proxy
     * every time.
     */
    @Override
    public PersonPopupView getPersonPopupView() {
        return new PersonPopupViewImpl();
    }

    @Override
    public ProfileConstants profileConstants() {
        return I18nMediator.PROFILE;
    }

    @Nonnull
    @Override
    public PowerBarAccountSettingsView powerBarAccountSettingsView(
            final PowerBarAccountSettingsView.PowerBarAccountSettingsViewPresenter presenter) {
        // The presenter goes straight into the new view's constructor. Each call yields a separate
        // view bound to that presenter.
        return new PowerBarAccountSettingsViewImpl(presenter);
    }

    @Override
    public ProfileOptionsView getButtonOptionsView() {
        return new ProfileOptionsButtonViewImpl();
    }

    @Override
    public ProfileMenuView getProfileMenuView(final ProfileMenuView.ProfileMenuPresenter presenter) {
        return new ProfileMenuViewImpl(presenter);
    }

}
