package de.braretix.onx.person.presentation.client.ui.presenter;

import com.ellebex.toro.account.presentation.ui.settings.SettingsHandler;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.person.presentation.client.ui.component.ProfileOptionsView;
import de.braretix.onx.person.presentation.shared.model.ProfileOption;
import de.braretix.onx.person.shared.i18n.ProfileConstants;
import de.braretix.onx.person.shared.i18n.ProfileMessages;
import de.braretix.onx.person.shared.model.PersonDetailsModel;
import de.braretix.onx.person.shared.model.PersonPopupModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The options the viewer has on a profile (invite as contact, accept or decline the person's contact request, remove
 * the contact or the contact request, edit the account settings, and for administrators block, (de)activate and
 * delete), shown in a {@link ProfileOptionsView}. An option is offered when the viewer may do its action on the
 * person (accepting and declining while the person's request is open); after an option was done the options are
 * loaded again from the server.
 */
@ParametersAreNonnullByDefault
public class ProfileOptionsPresenter {

	/** The actions the options need, asked of the server when the options are loaded again. */
	private static final ImmutableSet<Action> OPTION_ACTIONS = FluentIterable.from(ProfileOption.ALL)
			.transform(ProfileOption.TO_ACTION).filter(Predicates.notNull()).toSet();
	/**
	 * Passed to WidgetUtil.showPopUp together with the message of a done option.
	 */
	private static final int SUCCESS = 3;

	private final ClientFactory _clientFactory;
	private final ProfileOptionsView _view;
	private final ProfileConstants _profileConstants;
	/**
	 * Options at this position or later are added as extended (behind "more"). A value of 0 or
	 * less puts none there.
	 */
	private final int _visibleOptionsCount;
	private PersonTeaserModel _person;
	/**
	 * Replaced on each update. addOption and the reload callbacks read it, so update sets it
	 * before any option is added.
	 */
	private ImmutableSet<Action> _may;
	/** Whether the person has an open contact request to the viewer. */
	private boolean _invitedViewer;

	/**
	 * @param person the person of the profile
	 * @param model the profile with the actions the viewer may do on it
	 * @param profileConstants the texts of the messages after an option was done
	 * @param profileMessages the texts of the questions (the view asks them)
	 * @param visibleOptionsCount how many options are shown before the others go behind "more"; 0 for all
	 */
	public ProfileOptionsPresenter(final ClientFactory clientFactory, final ProfileOptionsView view,
			final PersonTeaserModel person, final PersonDetailsModel model, final ProfileConstants profileConstants,
			final ProfileMessages profileMessages, final int visibleOptionsCount) {
		this(clientFactory, view, person, model.getMay(), model.hasInvitedViewer(), profileConstants, visibleOptionsCount);
	}

	/**
	 * @see #ProfileOptionsPresenter(ClientFactory, ProfileOptionsView, PersonTeaserModel, PersonDetailsModel,
	 *      ProfileConstants, ProfileMessages, int)
	 */
	public ProfileOptionsPresenter(final ClientFactory clientFactory, final ProfileOptionsView view,
			final PersonTeaserModel person, final PersonPopupModel model, final ProfileConstants profileConstants,
			final ProfileMessages profileMessages, final int visibleOptionsCount) {
		this(clientFactory, view, person, model.getMay(), model.hasInvitedViewer(), profileConstants, visibleOptionsCount);
	}

	/**
	 * Both public constructors pass the same three values, taken from either model, and the
	 * options are built here at once.
	 */
	private ProfileOptionsPresenter(final ClientFactory clientFactory, final ProfileOptionsView view,
			final PersonTeaserModel person, final ImmutableSet<Action> may, final boolean invitedViewer,
			final ProfileConstants profileConstants, final int visibleOptionsCount) {
		_clientFactory = clientFactory;
		_view = view;
		_profileConstants = profileConstants;
		_visibleOptionsCount = visibleOptionsCount;
		update(person, may, invitedViewer);
	}

	/**
	 * Shows the options for the new data of the person.
	 */
	public void updatePersonData(final PersonTeaserModel person, final PersonDetailsModel model) {
		update(person, model.getMay(), model.hasInvitedViewer());
	}

	public void show(final HasWidgets panel) {
		panel.add(_view.asWidget());
	}

	/**
	 * True only if the last update added at least one option.
	 */
	public boolean containsOptions() {
		return _view.getOptionCount() > 0;
	}

	/**
	 * The fields are set before the options are added because addOption reads them. Only added
	 * options are counted, so skipped ones use up no visible place. For example, with
	 * visibleOptionsCount 2 and five options offered, the first two are shown and the other three
	 * are extended.
	 */
	private void update(final PersonTeaserModel person, final ImmutableSet<Action> may, final boolean invitedViewer) {
		_person = person;
		_may = may;
		_invitedViewer = invitedViewer;
		_view.clearOptions();
		int count = 0;
		for (final ProfileOption option : ProfileOption.ALL) {
			if (addOption(option, _visibleOptionsCount > 0 && count >= _visibleOptionsCount)) {
				count++;
			}
		}
	}

	/**
	 * @return whether the option was added
	 */
	private boolean addOption(final ProfileOption option, final boolean extended) {
		final Action action = option.getAction();
		// accepting and declining have no action: they are offered while the person's request to the viewer is open
		final boolean invitation = option == ProfileOption.ACCEPT_INVITATION || option == ProfileOption.DECLINE_INVITATION;
		// An option without an action is offered only if it is accept or decline and the person's
		// request is open. An option with an action is offered only if _may contains that action.
		if (action == null ? !(invitation && _invitedViewer) : !_may.contains(action)) {
			return false;
		}
		// Held in a local, so a click acts on the person who was shown when the option was added.
		final PersonId personId = _person.getId();
		switch (option) {
			case ADD_CONTACT:
				_view.addContact(() -> _clientFactory.personClientFactory().friendsController().invitePerson(personId, null,
						new ReloadCallback(_profileConstants.contactRequestSend())), extended);
				return true;
			case REMOVE_INVITATION:
				_view.addRemoveInvitation(() -> _clientFactory.personClientFactory().friendsController().removeFriend(personId,
						new ReloadCallback(_profileConstants.contactRequestRemoved())), extended);
				return true;
			case REMOVE_CONTACT:
				_view.addRemoveContact(() -> _clientFactory.personClientFactory().friendsController().removeFriend(personId,
						new ReloadCallback(_profileConstants.contactRemoved())), extended);
				return true;
			case ACCEPT_INVITATION:
				_view.addAcceptInvitation(() -> _clientFactory.personClientFactory().friendsController().acceptInvitation(personId,
						new ReloadCallback(_profileConstants.invitationAccepted())), extended);
				return true;
			case DECLINE_INVITATION:
				_view.addDeclineInvitation(() -> _clientFactory.personClientFactory().friendsController().declineInvitation(personId,
						new ReloadCallback(_profileConstants.invitationDeclined())), extended);
				return true;
			case EDIT_ACCOUNT_SETTINGS:
				_view.addEditAccount(SettingsHandler.token(personId), extended);
				return true;
			case ADMIN_BLOCK_PROFILE:
				// The handler sets the opposite state. Only blocking shows a message; unblocking
				// shows none. The view gets the current state as well.
				final boolean blocked = _person.isBlocked();
				_view.addAdminBlockProfile(() -> _clientFactory.personClientFactory().personController().setPersonBlocked(personId,
						!blocked, new ReloadCallback(blocked ? null : _profileConstants.profileHasBeenBlocked())), blocked, extended);
				return true;
			case ADMIN_ACTIVATE_PROFILE:
				// The handler sets the opposite state. Only deactivating shows a message.
				final boolean active = _person.isActive();
				_view.addAdminActivateProfile(() -> _clientFactory.personClientFactory().personController().setActivated(personId,
						!active, new ReloadCallback(active ? _profileConstants.profileDeactived() : null)), active);
				return true;
			case ADMIN_DELETE_WITHOUT_PASSWORD:
				_view.addAdminDeleteWithoutPassword(() -> _clientFactory.personClientFactory().personController()
						.deleteAccountAsSuperadmin(personId, new ReloadCallback(_profileConstants.personDeleted())), _person.getFullName(), extended);
				return true;
			// Options not handled here are never added and do not count toward the visible ones.
			default:
				return false;
		}
	}

	/**
	 * Shows the message of a done option and loads the person and the options again.
	 */
	private final class ReloadCallback extends ErrorHandlingAsyncCallback<Void> {

		/**
		 * Null shows no pop-up.
		 */
		@Nullable
		private final String _message;

		ReloadCallback(@Nullable final String message) {
			super(_clientFactory);
			_message = message;
		}

		@Override
		public void handleSuccess(final Void result) {
			if (_message != null) {
				WidgetUtil.showPopUp(SUCCESS, _message);
			}
			// Only OPTION_ACTIONS are asked for, so the new model's may holds just what the
			// options need. The id is read when the call succeeds.
			_clientFactory.personClientFactory().personController().getPersonPopupModelById(_person.getId(), OPTION_ACTIONS,
					new ErrorHandlingAsyncCallback<PersonPopupModel>(_clientFactory) {

						@Override
						public void handleSuccess(@Nullable final PersonPopupModel model) {
							// a deleted person has no popup model any more, and no options
							if (model == null) {
								_view.clearOptions();
							} else {
								// A PersonPopupModel is a PersonTeaserModel through
								// PersonBadgeModel, so it becomes the new _person.
								update(model, model.getMay(), model.hasInvitedViewer());
							}
						}
					});
		}
	}
}
