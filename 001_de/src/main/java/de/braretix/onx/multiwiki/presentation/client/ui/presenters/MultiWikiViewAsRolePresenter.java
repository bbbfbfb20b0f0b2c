package de.braretix.onx.multiwiki.presentation.client.ui.presenters;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.ui.AcceptsOneWidget;

import de.braretix.onx.common.presentation.client.ui.PopupHelper;
import de.braretix.onx.logging.client.ClientLogger;
import de.braretix.onx.multiwiki.presentation.client.MultiWikiComponentFactory;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiViewAsRoleView;
import de.braretix.onx.person.presentation.shared.PersonSettingsControllerAsync;

import java.util.Objects;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Presenter for MultiWikiViewAsRoleView.
 * Displays the current view role and lets users change it (temporary or default).
 */
@ParametersAreNonnullByDefault
public class MultiWikiViewAsRolePresenter implements MultiWikiViewAsRoleView.Presenter {

	/**
	 * Called on changes.
	 */
	public interface ViewAsRoleChangeHandler {
		/**
		 * null means no role is selected.
		 */
		void viewAsRole(@Nullable String role);
	}
	private final MultiWikiViewAsRoleView _view;
	private final ViewAsRoleChangeHandler _changeHandler;
	private final PersonSettingsControllerAsync _personSettingsController;
	private String _selectedRole;
	private String _defaultRole;
	private final PopupHelper _popupHelper;
	private final ClientLogger _logger;

	/**
	 * Presenter is created with factory.
	 * @param componentFactory Factory for further dependencies.
	 * @param changeHandler Callback on changes.
	 */
	public MultiWikiViewAsRolePresenter(final MultiWikiComponentFactory componentFactory, final ViewAsRoleChangeHandler changeHandler) {
		_changeHandler = changeHandler;
		_personSettingsController = componentFactory.personSettingsController();
		_popupHelper = componentFactory.popupHelper();
		_logger = componentFactory.clientLogger();
		_view = componentFactory.viewAsRoleView(this);
	}

	/**
	 * Initialize presenter.
	 * @param roles A set of all selectable roles.
	 * @param defaultRole The role currently set as default or null for none.
	 */
	public void init(final ImmutableSet<String> roles, @Nullable final String defaultRole) {
		_defaultRole = defaultRole;
		_view.init(roles);
		// The selection starts at the default role, so the default marker shows.
		this.setSelectedRole(defaultRole);
		// Role selection is offered only when there is at least one role.
		_view.showRolesSelectable(!roles.isEmpty());
	}

	public void showIn(final AcceptsOneWidget container) {
		container.setWidget(_view);
	}

	@Override
	public void onRoleSelected(final String role) {
		// The selection is set first, so the view shows it before the handler reacts.
		this.setSelectedRole(role);
		_changeHandler.viewAsRole(role);
	}

	private void setSelectedRole(@Nullable final String role) {
		_selectedRole = role;
		// Objects.equals treats a null default and a null role as equal.
		_view.showIsDefaultRole(Objects.equals(_defaultRole, role));
		_view.showSelectedRole(role);
	}

	/**
	 * Get the currently selected/used role.
	 *
	 * @return The currently selected role.
	 */
	@CheckForNull
	public String getSelectedRole() {
		return _selectedRole;
	}

	/**
	 * Set whether the role can be changed.
	 *
	 * @param enabled true if the role can be changed.
	 */
	public void setEnabled(final boolean enabled) {
		_view.setEnabled(enabled);
	}

	@Override
	public void saveCurrentRoleAsDefault() {
		// The local default changes only after the server call succeeds. The callback reads
		// _selectedRole when it runs, which may be newer than the role that was sent.
		_personSettingsController.setRoleToViewMultiWiki(_selectedRole, new ErrorHandlingAsyncCallback<Void>(_popupHelper, _logger) {

			@Override
			public void handleSuccess(final Void result) {
				_defaultRole = _selectedRole;
				MultiWikiViewAsRolePresenter.this.setSelectedRole(_selectedRole);
			}
		});
	}
}
