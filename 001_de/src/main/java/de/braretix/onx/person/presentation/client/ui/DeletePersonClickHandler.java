/*
 * Runs account deletion behind a click or a direct call(). It first asks the entity-member service
 * which entities the person still administers. Based on the answer, it lists those entities, asks
 * for confirmation, or deletes at once. The subclass supplies the password through getPassword;
 * TransferEntityAdminRightsCallback carries it to deleteAccount. With a person id, both the lookup
 * and the deletion take the id-based path; without one, the current user is identified by
 * password. DeleteAccountCallback then navigates or logs out, and shows admin-related failures as
 * a popup listing the entities.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.account.presentation.ui.StartPageHandler;
import com.ellebex.toro.account.shared.model.StillAdminInEntitiesException;
import com.ellebex.toro.client.mediator.Callback;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.LinkUtil;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.shared.model.Link;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.EntityMemberClientService;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.ReactProfileComponent;
import de.braretix.onx.container.shared.model.AdminRoleForEntitiesException;
import de.braretix.onx.container.shared.model.EntityAdminTransferModel;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.person.presentation.client.PersonMediator;
import de.braretix.onx.person.shared.i18n.ProfileConstants;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class DeletePersonClickHandler implements ClickHandler, Callback {
	private final ProfileConstants _profileI18nConstants;
	/**
	 * Null selects the self-deletion path, both for the transfer-model lookup and for the deletion
	 * call.
	 */
	private final PersonId _personId;
	/**
	 * Used only to fire the logout event when the deleted account is the logged-in one.
	 */
	private final EventManager _eventManager;

	/**
	 * 
	 * @param personId
	 *            the id to delete or null if current user
	 * @param eventManager
	 * @param profileI18nConstants
	 */
	public DeletePersonClickHandler(@Nullable final PersonId personId, @Nonnull final EventManager eventManager, @Nonnull final ProfileConstants profileI18nConstants) {
		_personId = personId;
		_eventManager = eventManager;
		_profileI18nConstants = profileI18nConstants;
	}

	@Override
	public void onClick(final ClickEvent event) {
		call();
	}

	@Override
	public void call() {
		// Read once and stored in the callback, so the confirmation check and the later deletion
		// use the same captured string.
		final String password = getPassword();

		final TransferEntityAdminRightsCallback callback = new TransferEntityAdminRightsCallback(password);

		final EntityMemberClientService entityMemberClientService = ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService();

		// With an id, the admin-transfer model is looked up for that person; otherwise the
		// password identifies the current user to the service.
		if (_personId != null) {
			entityMemberClientService.getEntityAdminTransferModel(_personId, callback);
		} else {
			entityMemberClientService.getEntityAdminTransferModel(password, callback);
		}
	}

	protected abstract String getPassword();

	private void deleteAccount(final String password) {
		// The password is sent only on the self-deletion path; the superadmin call ignores it.
		if (_personId != null) {
			PersonMediator.getInstance().deleteAccountAsSuperadmin(_personId, new DeleteAccountCallback());
		} else {
			PersonMediator.getInstance().deleteAccount(password, new DeleteAccountCallback());
		}
	}

	private final class DeleteAccountCallback extends ErrorHandlingAsyncCallback<Void> {
		@Override
		public void handleSuccess(final Void result) {
			WidgetUtil.showPopUp(2, I18nMediator.PROFILE.personDeleted());

			// Only a deletion of someone other than the logged-in person stays in the app and goes
			// to the start page. Deleting oneself, with no id or an id equal to the logged-in one,
			// fires logout and redirects home 5000 ms later.
			if (_personId != null && !_personId.equals(LoginManagerImpl.getInstance().getPersonId())) {
				History.newItem(StartPageHandler.token());
			} else {
				LoginManagerImpl.fireLogoutEvent(_eventManager);
				new Timer() {
					@Override
					public void run() {
						LoginManagerImpl.redirectToHome();
					}
				}.schedule(5000);
			}
		}

		@Override
		public void handleFailure(final Throwable caught) {
			// Both admin exceptions reuse one message builder. StillAdminInEntitiesException
			// carries entity infos, which become links; AdminRoleForEntitiesException carries only
			// ids, which become plain labels. Passing null for the person selects the hint text.
			// Any other failure goes to the default handling.
			if (caught instanceof StillAdminInEntitiesException) {
				final StillAdminInEntitiesException saie = (StillAdminInEntitiesException) caught;
				final FlowPanel message = createMessageForAdminEntites(saie.getEntities(), ImmutableSet.<EntityId> of(), null);
				WidgetUtil.showPopUp(1, message);
			} else if (caught instanceof AdminRoleForEntitiesException) {
				final AdminRoleForEntitiesException arfee = (AdminRoleForEntitiesException) caught;
				final FlowPanel message = createMessageForAdminEntites(ImmutableSet.<EntityInfo> of(), arfee.getEntityIds(), null);
				WidgetUtil.showPopUp(1, message);
			} else {
				super.handleFailure(caught);
			}
		}
	}

	/**
	 * Builds a panel: a heading label, one row per entity linking to its overview, then one row
	 * per bare id as text. A null person ends the panel with a hint; otherwise it ends with an
	 * HTML notice linking to the person who will receive the admin rights.
	 */
	private FlowPanel createMessageForAdminEntites(final Collection<EntityInfo> entities, final Collection<EntityId> entityIds, final PersonTeaserModel personForAdminRights) {
		final FlowPanel messagePanel = new FlowPanel();
		messagePanel.add(new Label(I18nMediator.EXCEPTION.stillAdminInEntites()));
		for (final EntityInfo entity : entities) {
			final FlowPanel linkPanel = new FlowPanel();
			linkPanel.add(new Hyperlink(entity.getName(), EntityOverviewHandler.token(entity.getId())));
			messagePanel.add(linkPanel);
		}
		for (final EntityId id : entityIds) {
			final FlowPanel linkPanel = new FlowPanel();
			linkPanel.add(new Label(id.asString()));
			messagePanel.add(linkPanel);
		}

		if (personForAdminRights == null) {
			messagePanel.add(new Label(I18nMediator.EXCEPTION.stillAdminInEntitiesHint()));
		} else {
			// The full name is HTML-escaped because the link string is inserted into an HTML
			// widget as markup, not as text.
			final Link profileLink = new Link(SafeHtmlUtils.htmlEscape(personForAdminRights.getFullName()), ReactProfileComponent.token(personForAdminRights.getId()));
			messagePanel.add(new HTML(I18nMediator.PROFILE_MSG.adminRightsWillBeTransferredTo(LinkUtil.getLinkString(profileLink, true, false))));
		}
		return messagePanel;
	}

	/**
	 * Decides what happens after the admin-transfer lookup, holding the password captured in
	 * call() for the eventual deletion.
	 */
	private class TransferEntityAdminRightsCallback extends ErrorHandlingAsyncCallback<EntityAdminTransferModel> {
		private final String _password;

		TransferEntityAdminRightsCallback(final String password) {
			_password = password;
		}

		@Override
		public void handleSuccess(final EntityAdminTransferModel result) {
			// Non-empty admin entities with a transfer person: a confirm popup whose OK deletes.
			// Non-empty entities without one: a plain popup and no deletion. Null or empty
			// entities with a non-blank password: a plain confirm before deleting. Blank password:
			// deletion runs immediately without any confirmation.
			if (result != null && result.getAdminEntities() != null && !result.getAdminEntities().isEmpty()) {
				final FlowPanel message = createMessageForAdminEntites(result.getAdminEntities(), ImmutableSet.<EntityId> of(), result.getPersonForAdminRightsTransfer());

				if (result.getPersonForAdminRightsTransfer() != null) {
					ConfirmPopup.makeConfirmPopup(message, new ClickHandler() {
						@SuppressFBWarnings(value = "UC_USELESS_VOID_METHOD", justification = "method actually deletes the account!")
						@Override
						public void onClick(final ClickEvent event) {
							deleteAccount(_password);
						}
					}).show();
				} else {
					WidgetUtil.showPopUp(0, message);
				}
			} else if (!StringUtil.isBlank(_password)) {
				ConfirmPopup.makeConfirmPopup(new Label(_profileI18nConstants.reallyDeleteAccount()), new ClickHandler() {
					@SuppressFBWarnings(value = "UC_USELESS_VOID_METHOD", justification = "method actually deletes the account!")
					@Override
					public void onClick(final ClickEvent event) {
						deleteAccount(_password);
					}
				}).show();
			} else {
				deleteAccount(_password);
			}
		}
	}
}
