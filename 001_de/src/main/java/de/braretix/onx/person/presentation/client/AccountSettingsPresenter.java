/*
 * Builds the account settings page as a tab view. The constructor sets the breadcrumb and page
 * title and installs two tab handlers; getView then loads the profile settings asynchronously and,
 * on success, adds the tabs. Each tab is backed by a SettingsPresenter kept in _presenters, and
 * the before-selection handler reads their sections to stop a tab switch while a section has
 * unsaved changes. Tabs appear in a fixed order: mail notifications, user data, logout from mobile
 * devices, personal settings, delete account, each but logout only when its condition holds. The
 * static visibility checks read the host's hidden person fields.
 */
package de.braretix.onx.person.presentation.client;

import com.ellebex.toro.account.presentation.client.LoginControllerAsync;
import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.BeforeSelectionHandler;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.TabBar;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.HostPropertiesBean;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.person.presentation.client.ui.AccountSettingsSection;
import de.braretix.onx.person.presentation.shared.PersonControllerAsync;
import de.braretix.onx.person.shared.i18n.ProfileConstants;
import de.braretix.onx.person.shared.model.settings.ProfileSettings;
import de.braretix.onx.person.shared.util.PersonUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class AccountSettingsPresenter {

    private final PersonId _personId;

    private final ProfileConstants _profileConstants;
    private final BasicConstants _basicConstants;
    private final PersonControllerAsync _personController;
    private final LoginControllerAsync _loginController;
    private final AccountSettingsView _accountSettingsView;
    /**
     * Filled only in the success callback of the settings load; until then the before-selection
     * handler finds no sections and lets every tab switch through.
     */
    private final List<SettingsPresenter> _presenters = new ArrayList<>();
    private final EventManager _eventManager;
    private final ClientFactory _clientFactory;

    public AccountSettingsPresenter(final PersonId personId,
                                    final AccountSettingsView accountSettingsWidget,
                                    final ClientFactory clientFactory,
                                    final PageTitleCallback titleCallback) {
        _personId = personId;
        _clientFactory = clientFactory;
        _personController = clientFactory.personClientFactory().personController();
        _loginController = clientFactory.personClientFactory().loginController();
        _eventManager = clientFactory.eventManager();
        _profileConstants = clientFactory.personClientFactory().profileConstants();
        _basicConstants = clientFactory.localizedMessages().basicConstants();

        _accountSettingsView = accountSettingsWidget;

        _accountSettingsView.clearBreadCrumb();
        _accountSettingsView.addToBreadCrumb(personId.asProfileId());
        _accountSettingsView.addToBreadCrumb(_profileConstants.editAccountSettings());
        titleCallback.setPageTitle(_profileConstants.editAccountSettings());

        // Collects every section of every tab presenter, then stops at the first one with changes:
        // it cancels the switch and shows one confirm popup. The break keeps a second changed
        // section from opening a second popup.
        _accountSettingsView.setBeforeSelectionHandler(event -> {
            List<AccountSettingsSection> sections = new ArrayList<>();
            for (SettingsPresenter presenter : _presenters) {
                sections.addAll(presenter.getSections());
            }

            for (final AccountSettingsSection section : sections) {
                if (!section.hasChanges()) {
                    continue;
                }

                final ConfirmPopup pop =
                    ConfirmPopup.makeConfirmPopup(_basicConstants.unsavedChanges(), new ClickHandler() {
                        @Override
                        public void onClick(final ClickEvent clickEvent) {
                            // Clearing the flag before selecting the target tab means this section
                            // no longer counts as changed when sections are scanned again. Only
                            // this section is reset, so another changed section still blocks the
                            // next switch.
                            section.hasChanges(false);
                            section.expand(false);
                            _accountSettingsView.selectTab(event.getItem());
                        }
                    });
                pop.setButtonTexts(_basicConstants.looseChanges(), _basicConstants.back());
                pop.show();
                event.cancel();
                break;
            }
        });

        // Forwards the selection event to the selected tab widget so handlers registered on the
        // tab itself fire; getTab may return null, and then the event is dropped.
        _accountSettingsView.setSelectionHandler(event -> {
            final TabBar.Tab tab = _accountSettingsView.getTab(event.getSelectedItem());
            if (tab != null) {
                tab.fireEvent(event);
            }
        });
    }

    /**
     * Returns the view at once while the tabs arrive later from the async callback. Each call
     * starts another load and, on success, appends another set of tabs and presenters.
     */
    @Nonnull
    public IsWidget getView() {
        createTabs(_personId);
        return _accountSettingsView;
    }

    private void createTabs(final PersonId personId) {
        _personController.getProfileSettings(personId, new ErrorHandlingAsyncCallback<ProfileSettings>() {
            @Override
            public void handleSuccess(final ProfileSettings result) {

                // Actions the current user may perform on this profile; only PERSON_DELETE is
                // checked here.
                ImmutableSet<Action> may = result.getMay();

                if (result.displayEmailNotificationSection()) {
                    _presenters.add(setUpMailNotifications(personId));
                }

                // The user data tab holds both email and password, so it is added if at least one
                // of them is visible and skipped only when both are hidden.
                final boolean emailVisible = isEmailSectionVisible();
                final boolean passwordVisible = isPasswordSectionVisible();

                if (emailVisible || passwordVisible) {
                    _presenters.add(setUpUserData(personId));
                }
                // The logout tab is always added and receives the device count from the loaded
                // settings.
                _presenters.add(setUpLogoutFromMobileDevices(personId, result.getMobileDevicesCount()));

                // Called at this point so personal settings lands after logout and before delete
                // account; it registers its own presenter only when it has content.
                setupPersonalSettingsTab();

                // Delete account is offered only on the logged-in user's own settings and only
                // when PERSON_DELETE is allowed, even if that action is granted for another
                // person.
                if (personId.equals(LoginManagerImpl.getInstance().getPersonId())) {
                    if (may.contains(StaticAction.PERSON_DELETE)) {
                        _presenters.add(setUpDeleteAccount());
                    }
                }

                // Index 0 is whichever tab was added first: for example, with email notifications
                // off and both email and password hidden, logout from mobile devices is selected.
                _accountSettingsView.selectTab(0);
            }
        });
    }

    @Nonnull
    private MailNotificationSettingsPresenter setUpMailNotifications(final PersonId personId) {
        return new MailNotificationSettingsPresenter(personId,
            _accountSettingsView.addTab(_basicConstants.emailNotifications()));
    }

    @Nonnull
    private UserDataSettingsPresenter setUpUserData(final PersonId personId) {
        return new UserDataSettingsPresenter(personId, _accountSettingsView.addTab(_basicConstants.userData()));
    }

    @Nonnull
    private LogoutFromMobileDevicesPresenter setUpLogoutFromMobileDevices(final PersonId personId,
                                                                          final long mobileDevicesCount) {
        return new LogoutFromMobileDevicesPresenter(
            _accountSettingsView.addTab(_basicConstants.logoutFromMobileDevices()),
            _loginController, _basicConstants, personId, mobileDevicesCount);
    }

    /**
     * The presenter is always created, but its tab is added only when it has content, so no empty
     * tab appears. Being protected, this step can be replaced in a subclass.
     */
    protected void setupPersonalSettingsTab() {
        final PersonalSettingsPresenter presenter = new PersonalSettingsPresenter(_clientFactory.personClientFactory(),
            _clientFactory.localizedMessages().basicConstants(), _clientFactory.getHolmes());

        if (presenter.hasContent()) {
            presenter.addToParent(_accountSettingsView.addTab(_profileConstants.accountSettingsPersonalSettings()));
            _presenters.add(presenter);
        }
    }

    @Nonnull
    private DeleteAccountSettingsPresenter setUpDeleteAccount() {
        return new DeleteAccountSettingsPresenter(_accountSettingsView.addTab(_basicConstants.deleteAccount()),
            _eventManager);
    }

    /**
     * Visible unless PersonUtil.isHidden reports "person.password" hidden against the host's
     * hidden person fields, with "person.*" passed as an additional wildcard. Static, so it needs
     * no presenter instance.
     */
    public static boolean isPasswordSectionVisible() {
        final HostPropertiesBean properties = HostPropertiesMediator.getHostPropertiesBean();
        final ImmutableSet<String> hiddenFields = properties.getHiddenPersonFields();
        final String[] additionalWildcards = new String[]{"person.*"};
        return !PersonUtil.isHidden("person.password", hiddenFields, additionalWildcards);
    }

    /**
     * Same check as for the password, applied to "person.email".
     */
    public static boolean isEmailSectionVisible() {
        final HostPropertiesBean properties = HostPropertiesMediator.getHostPropertiesBean();
        final ImmutableSet<String> hiddenFields = properties.getHiddenPersonFields();
        final String[] additionalWildcards = new String[]{"person.*"};
        return !PersonUtil.isHidden("person.email", hiddenFields, additionalWildcards);
    }

    /**
     * Tabs are addressed by integer index, addTab returns the container that a new tab's content
     * goes into, and getTab may return null for an index that has no tab.
     */
    @ParametersAreNonnullByDefault
    public interface AccountSettingsView extends IsWidget {

        @Nonnull
        HasWidgets.ForIsWidget addTab(@Nullable String title);

        void setBeforeSelectionHandler(@Nullable BeforeSelectionHandler<Integer> handler);

        void setSelectionHandler(@Nullable SelectionHandler<Integer> handler);

        void selectTab(int tabIndex);

        @CheckForNull
        TabBar.Tab getTab(int tabIndex);

        void clearBreadCrumb();

        void addToBreadCrumb(String string);

        void addToBreadCrumb(GlobalId id);
    }

    /**
     * Content of one settings tab, made of sections; each addSection returns the section it
     * created, and getSections lists the current ones.
     */
    @ParametersAreNonnullByDefault
    public interface AccountSettingsTabView extends IsWidget {

        @Nonnull
        AccountSettingsSection addSection(@Nullable final String heading,
                                          final AccountSettingsSection.FillSectionHandler fillSectionHandler);

        @Nonnull
        AccountSettingsSection addSection(final String heading, String auxTitle,
                                          final AccountSettingsSection.FillSectionHandler fillSectionHandler);

        void removeAllSections();

        @Nonnull
        List<AccountSettingsSection> getSections();
    }

    /**
     * Each tab presenter exposes its sections so the page can check them for unsaved changes
     * before switching tabs.
     */
    public interface SettingsPresenter {

        @Nonnull
        List<AccountSettingsSection> getSections();

    }
}
