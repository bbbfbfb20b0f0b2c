/*
 * Builds the profile dropdown from a ProfileMenu fetched from the menu remote service, and
 * rebuilds it whenever a new menu arrives. Each refresh clears the view, then adds a right-hand
 * user section and, only if the user holds a system-function action, a left-hand system section. A
 * refresh runs on construction, on each menu open, and on each ProfileStatusEvent while the view
 * is attached. The _loading flag lets only one request run at a time. The product-hint option
 * toggles hints in the view and reports each toggle to HolmesService.
 */
package de.braretix.onx.menu.presentation.client.presenter;

import com.ellebex.toro.account.presentation.client.ProfileStatusEvent;
import com.ellebex.toro.account.presentation.ui.SuperAdminFunctionsWidget;
import com.ellebex.toro.account.presentation.ui.settings.SettingsHandler;
import com.ellebex.toro.client.Toro;
import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.client.mediator.Callback;
import com.ellebex.toro.client.ui.layout.ChangeLanguagePopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.i18n.BasicConstants;
import com.ellebex.toro.common.shared.model.Language;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.RadioButton;

import de.braretix.onx.administration.presentation.client.ui.AdministrationHandler;
import de.braretix.onx.administration.presentation.client.ui.AdministrationView;
import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCModalBox;
import de.braretix.onx.common.presentation.client.ui.JCNavWidget;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.components.presentation.client.ui.HolmesService;
import de.braretix.onx.container.presentation.client.ui.ReactProfileComponent;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.menu.presentation.client.ui.ProfileMenuView;
import de.braretix.onx.menu.presentation.shared.MenuRemoteService;
import de.braretix.onx.menu.presentation.shared.model.ProfileMenu;
import de.braretix.onx.person.shared.i18n.ProfileConstants;
import de.braretix.onx.person.shared.i18n.ProfileMessages;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.person.shared.model.ProductHintsOption;
import de.braretix.onx.tenant.integration.persistence.model.Tenant;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ProfileMenuPresenterImpl implements ProfileMenuView.ProfileMenuPresenter {

	private final EventManager.EventManagerHelper _eventManagerHelper;
	private final ProfileMenuView _view;
	private final EventManager _eventManager;
	private final ClientFactory _clientFactory;
	/**
	 * True while a getProfileMenu request is outstanding; both callback paths reset it, so later
	 * refreshes can run.
	 */
	private boolean _loading;
	/**
	 * Current product-hint state: the click handler reads it to choose show or hide, and
	 * addUserSection reads it to pick the option label.
	 */
	private boolean _productHintsVisible = false;

	private final ClickHandler _logoutHandler;
	/**
	 * May be null; tenant-switch clicks pass it to Toro.callJsFunction with the chosen tenant id
	 * as a string.
	 */
	private final JavaScriptObject _switchTenantCallback;

	private final ClickHandler _productHintHandler = new ClickHandler() {
		@Override
		public void onClick(final ClickEvent event) {
			final HolmesService holmes = _clientFactory.getHolmes();
			// The tracking payload's "app" entry is null when no current app is known.
			CoreApp currentApp = _clientFactory.historyManager().getCurrentApp();
			final String currentAppId = (currentApp != null ? currentApp.getSimpleName() : null);

			final HolmesService.TrackingPayload trackingObject = holmes.createPayload("PRODUCT_HINTS")
				.set("source", "PROFILE_MENU")
				.set("app", currentAppId);

			if (_productHintsVisible) {
				_view.hideHints();
				trackingObject.set("action", "HIDE");
			} else {
				// The callback passed to showHints clears the flag, so the next click shows the
				// hints again instead of trying to hide them.
				_view.showHints(_clientFactory.getCurrentLocale(), new Callback(){
					@Override
					public void call() {
						_productHintsVisible = false;
					}
				});
				trackingObject.set("action", "SHOW");
			}

			// The flip comes after the branch, so the branch sees the old state: false leads to
			// showHints and action "SHOW", and the flag becomes true.
			_productHintsVisible = !_productHintsVisible;
			holmes.track(trackingObject);
		}
	};

	public ProfileMenuPresenterImpl(final ClientFactory clientFactory, final EventManager eventManager,
			@Nullable final JavaScriptObject switchTenantCallback) {

		_eventManager = eventManager;
		_clientFactory = clientFactory;
		_eventManagerHelper = new EventManager.EventManagerHelper(_eventManager);
		// The view receives this presenter to call back into, and stays hidden until
		// updateSections has a menu to show.
		_view = _clientFactory.personClientFactory().getProfileMenuView(this);
		_view.setVisible(false);
		_loading = false;
		_logoutHandler = event -> logout();
		_switchTenantCallback = switchTenantCallback;
		// The first load starts at once, so the menu is filled without waiting for a menu open or
		// a status event.
		updateWidget();
	}

	/**
	 * Calls the host page's global logout function, looked up on $wnd and falling back to the
	 * script's own window.
	 */
	@Nonnull
	public static native void logout() /*-{
		var win = $wnd.logout || window.logout;
		win();
	}-*/;

	private void addUserSection(final PersonTeaserModel person, final ImmutableList<Language> languages,
			final ImmutableSet<Action> allowedSystemActions, final ImmutableList<AppId> availableAppIds,
			final ImmutableSet<Tenant> personTenants, final @Nullable TenantId tenantId) {
		// Options appear in this order: profile, settings, language, add user, help, tenant
		// switcher, host navigation, about, logout, with spacers between groups.
		final ProfileMenuView.ProfileMenuSectionView profileSectionView = _view.addSection(ProfileMenuView.SectionPosition.RIGHT,
				person.getFullName());

		ProfileConstants profileConstants = _clientFactory.localizedMessages().profileConstants();
		ProfileMessages profileMessages = _clientFactory.localizedMessages().profileMessages();
		BasicConstants oldBasicConstants = _clientFactory.localizedMessages().basicConstantsOld();
		de.braretix.onx.common.shared.i18n.BasicConstants basicConstants = _clientFactory.localizedMessages().basicConstants();
		profileSectionView.addOption(profileConstants.myProfile(),
				ReactProfileComponent.token(person.getId()));

		profileSectionView.addOption(oldBasicConstants.einstellungen(),
				SettingsHandler.token(_clientFactory.historyManager()));
		// A language choice only makes sense with several languages: one language adds no option,
		// two or more add the popup.
		if (languages.size() > 1) {
			profileSectionView.addOption(oldBasicConstants.language(),
					event -> ChangeLanguagePopup.showLanguagePopup(languages));
		}
		// The same admin check guards two places, so "add user" sits near the top and host
		// navigation sits below the tenant switcher.
		if (hasAccessToAdminApp(allowedSystemActions, availableAppIds)) {
			profileSectionView.addSpacer();
			profileSectionView.addOption(basicConstants.addUser(), "/admin/user-add");
		}
		ProductHintsOption productHintOption = _clientFactory.getHostPropertiesBean().getShowProductHints();
		// The label reflects the hint state when the section is built; the next rebuild shows the
		// label for the current state.
		if (productHintOption == ProductHintsOption.SHOW_IN_PROFILE_MENU) {
			profileSectionView.addOption(
					_productHintsVisible ? oldBasicConstants.hideHelp() : oldBasicConstants.help(),
					_productHintHandler);
		}
		if (useTenantSwitcher(personTenants, tenantId)) {
			profileSectionView.addSpacer();
			for (Tenant personTenant : personTenants) {
				addTenantSwitcher(tenantId, profileSectionView, profileMessages, personTenant);
			}
		}
		if (hasAccessToAdminApp(allowedSystemActions, availableAppIds)) {
			profileSectionView.addSpacer();
			profileSectionView.addOption(basicConstants.hostNavigation(), "/admin");
		}
		profileSectionView.addSpacer();
		profileSectionView.addOption(basicConstants.aboutJust(), "/aboutjust");
		profileSectionView.addOption(oldBasicConstants.ausloggen(), _logoutHandler);

	}

	private boolean hasAccessToAdminApp(final ImmutableSet<Action> allowedSystemActions, final ImmutableList<AppId> availableAppIds) {
		// The user needs both the tenant-management action and the admin app among the available
		// apps; either one alone hides the admin options.
		return allowedSystemActions.contains(StaticAction.ADMIN_MANAGE_TENANTS)
				&& availableAppIds.contains(CoreApp.ADMIN.getAppId());
	}

	private boolean useTenantSwitcher(final ImmutableSet<Tenant> personTenants, final @Nullable TenantId tenantId) {
		// The switcher needs at least two tenants and a current tenant id to mark as selected; two
		// tenants with a null id show no switcher.
		return !personTenants.isEmpty() && personTenants.size() > 1 && tenantId != null;
	}

	private void addTenantSwitcher(final TenantId tenantId, final ProfileMenuView.ProfileMenuSectionView profileSectionView,
			final ProfileMessages profileMessages, final Tenant personTenant) {
		FlowPanel flowPanel = new FlowPanel();
		flowPanel.addStyleName("person-tenant-switch");
		// Every radio button shares the group name "radio", so only one stays checked, the one
		// whose tenant id equals the current id.
		RadioButton btn = new RadioButton("radio");
		String currentTenantUUID = tenantId.getId();
		String tenantUUID = personTenant.getId().getId();
		btn.setValue(currentTenantUUID.equals(tenantUUID));
		btn.addClickHandler(event -> {
			// Stopping propagation keeps the click inside this row; the radio button and the label
			// both call the same tenant-switch callback.
			event.stopPropagation();
			Toro.callJsFunction(_switchTenantCallback, personTenant.getId().asString());
		});
		JCNavWidget navWidget = new JCNavWidget();
		navWidget.setTextAndTitle(profileMessages.switchToEntity(personTenant.getName()));
		navWidget.addClickHandler(event -> {
			event.stopPropagation();
			Toro.callJsFunction(_switchTenantCallback, personTenant.getId().asString());
		});
		flowPanel.add(btn);
		flowPanel.add(navWidget);
		profileSectionView.addFlowPanel(flowPanel);
	}

	private void addSystemSection(final ImmutableSet<Action> allowedSystemActions) {
		// No overlap with SYSTEM_FUNCTION_ACTIONS means no system section at all, rather than an
		// empty one.
		if (Sets.intersection(allowedSystemActions,
				MenuRemoteService.SYSTEM_FUNCTION_ACTIONS).isEmpty()) {
			return;
		}

		final ProfileConstants profileConstants = _clientFactory.localizedMessages().profileConstants();
		final ProfileMenuView.ProfileMenuSectionView profileSectionView = _view.addSection(ProfileMenuView.SectionPosition.LEFT,
				profileConstants.systemFunctions());

		if (allowedSystemActions.contains(StaticAction.ADMIN_MODIFY_DEFAULT_DESIGN)) {
			profileSectionView.addOption(profileConstants.globalDesign(),
					AdministrationHandler.createAdminstrationToken(_clientFactory.historyManager(),
							AdministrationView.AdministrationTab.DESIGN));
		}
		// Any single super-admin panel action is enough to add the super-admin option.
		if (!Sets.intersection(allowedSystemActions, MenuRemoteService.SUPER_ADMIN_PANEL_ACTIONS)
				.isEmpty()) {
			final String superadminFeatures = _clientFactory.localizedMessages().basicConstants()
					.superadminFeatures();
			profileSectionView.addOption(superadminFeatures, new ClickHandler() {
				@Override
				public void onClick(final ClickEvent event) {
					// Each click builds a new modal box, which its close button hides.
					final JCModalBox popup = new JCModalBox(superadminFeatures);
					popup.getContent().add(
							new SuperAdminFunctionsWidget(_clientFactory, allowedSystemActions));
					popup.getFooter().add(
							new JCButton(_clientFactory.localizedMessages().basicConstants().close(),
									(ClickHandler) e -> popup.hide()));
					popup.show();
				}
			});
		}
	}

	private void updateSections(final ProfileMenu menu) {
		// Clearing first keeps repeated refreshes from appending duplicate sections.
		_view.clearSections();

		final PersonTeaserModel person = menu.getPerson();
		// Visibility is switched on only once a menu has loaded; the constructor hides the view
		// until then.
		_view.setVisible(true);
		_view.setUser(person.getFullName(), ReactProfileComponent.token(person.getId()));
		_view.setUserImage(ImageUrlUtil.getFullSmallUserImageUrl(person.getLogo()),
				ReactProfileComponent.token(person.getId()));

		// the person section should always be displayed!
		addUserSection(person, menu.getLanguages(), menu.getAllowedSystemActions(),
				menu.getAvailableAppIds(), menu.getPersonTenants(), menu.getTenantId());

		// The system section is added after the user section and decides for itself whether to
		// appear.
		addSystemSection(menu.getAllowedSystemActions());
	}

	private void updateWidget() {
		// A refresh asked for while one is running is dropped, not queued, so a status event
		// during loading triggers no second fetch.
		if (_loading) {
			return;
		}

		_loading = true;

		_view.showLoadingIcon(true);

		_clientFactory.menuFactory().remoteService()
				.getProfileMenu(new ErrorHandlingAsyncCallback<ProfileMenu>(_clientFactory) {

					@Override
					public void handleSuccess(final ProfileMenu result) {
						updateSections(result);

						// The flag is cleared after the sections are rebuilt; if it stayed set,
						// every later refresh would return early.
						_loading = false;

						_view.showLoadingIcon(false);
					}

					@Override
					public void handleFailure(final Throwable cause) {
						// The superclass handles the error reporting; the flag and loading icon
						// are reset here so the menu can retry on the next open.
						super.handleFailure(cause);

						_loading = false;

						_view.showLoadingIcon(false);
					}

				});
	}

	@Override
	public void onViewAttach() {
		// The listener is registered on attach and removed on detach, so status events refresh the
		// menu only while it is on screen.
		_eventManagerHelper.registerListener(ProfileStatusEvent.class, new EventListener<ProfileStatusEvent>() {
			@Override
			public void handleEvent(final ProfileStatusEvent event) {
				updateWidget();
			}
		});
	}

	@Override
	public void onViewDetach() {
		_eventManagerHelper.onUnloadRemoveHandlersFromManager();
	}

	@Override
	public IsWidget getView() {
		return _view;
	}

	@Override
	public void onMenuOpen() {
		// Each opening reloads the menu, so permissions, tenants and labels match the server's
		// current state.
		updateWidget();
	}

}
