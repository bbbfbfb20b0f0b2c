package de.braretix.onx.container.presentation.client.presenter.impl;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.ellebex.toro.common.presentation.ui.LoadingDialog;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.common.shared.util.Verification;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import de.braretix.onx.common.presentation.client.ui.BadgeActionResultPopup;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.common.shared.model.component.EditorComponentOrder;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.MultiPersonSelectionMediator;
import de.braretix.onx.container.presentation.client.presenter.PopupSuggestSelectionType;
import de.braretix.onx.container.presentation.client.ui.EntityInviteOrRecommendView;
import de.braretix.onx.container.presentation.client.ui.EntitySelectWidget;
import de.braretix.onx.container.presentation.shared.MultiPersonSelectionRemoteService;
import de.braretix.onx.container.presentation.shared.model.PersonSelectionChangeResult;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.FailedAndSuccessfulActionsDetails;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.PersonDetails;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import java.util.HashSet;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Base Presenter for selecting the persons of Entity Recommendations and Invites.
 */
public abstract class AbstractSelectPersonPresenter implements EntityInviteOrRecommendView.Presenter,
		EntityInviteOrRecommendView.InviteOrRecommendI18nConstants {
	protected static final int MAX_RECEIVERS_COUNT = 100;

	// the entity info
	protected final EntityInfo _entity;
	// the view
	protected EntityInviteOrRecommendView _view;
	// the action performed handler
	protected final OnActionPerformedHandler _actionPerformedHandler;
	// the entity messages
	protected final EntityMessages _entityMessages;
	// the entity constants
	protected final EntityConstants _entityConstants;
	// the component types of the editor contents selected to be added
	protected final HashSet<ComponentType> _selectedEditorComponents = new HashSet<>();
	// the currently chosen way of selecting persons
	protected PopupSuggestSelectionType _currentSelectionType;

	protected final LoadingDialog _preViewCreationLoadingDialog = new LoadingDialog();
	// the basic constants
	private final BasicConstants _baseConstants;
	// flag: if true then show the message input
	private boolean _showMessageInput = false;
	// flag: if true then show the "add content" selector
	private boolean _showAddContentSelector = false;
	// lazily created validator for the entity selector
	private EntitySelectWidget.EntityTypeAheadSelectValidator _mayProcessMembersValidator;

	/**
	 * Creates an abstract select person presenter.
	 *
	 * @param entity The entity info.
	 * @param actionPerformedHandler The action performed handler.
	 */
	public AbstractSelectPersonPresenter(@Nonnull final EntityInfo entity,
			@Nullable final OnActionPerformedHandler actionPerformedHandler) {
		_entity = entity;
		_actionPerformedHandler = actionPerformedHandler;
		_entityMessages = I18nMediator.getEntityMessagesByEntityType(entity.getType());
		_entityConstants = I18nMediator.getEntityConstantsByEntityType(entity.getType());
		_baseConstants = I18nMediator.BASIC_CONSTANTS;
	}

	@FunctionalInterface
	public interface OnActionPerformedHandler {
		/** Is executed if an action with the people was performed successfully. */
		public void onActionPerformed();
	}

	protected final class ExternalHandlerCallback<I extends ItemId, T> extends ErrorHandlingAsyncCallback<FailedAndSuccessfulActionsDetails<I, ImmutableMap<T, String>>> {
		@Override
		public void handleSuccess(final FailedAndSuccessfulActionsDetails<I, ImmutableMap<T, String>> result) {
			// The dialog is closed before the result popup is shown; on failure the view stays
			// open so the user can retry.
			_view.displayLoadingDialog(false);
			_view.hide();

			// show badge actions popup
			if (result != null) {
				// A null result closes the view without showing a result popup.
				new InvitationOrRecommendationBadgeActionResultPopup(result, _entity).center();
			}

			if (_actionPerformedHandler != null) {
				// The handler runs only after a successful action and only if one was given.
				_actionPerformedHandler.onActionPerformed();
			}
		}

		@Override
		public void handleFailure(final Throwable cause) {
			_view.displayLoadingDialog(false);

			super.handleFailure(cause);
		}
	}

	@Override
	public final void toggleMessageVisibility() {
		_showMessageInput = !_showMessageInput;

		if (_showMessageInput) {
			_view.setMessageLinkText(_baseConstants.remove());
		} else {
			_view.setMessageLinkText(_baseConstants.add());
		}

		// The message text is cleared on both show and hide, so a hidden message is never kept for
		// submission.
		_view.clearMessageText();
		_view.setMessageInputVisible(_showMessageInput);
	}

	@Override
	public final void toggleContentSelectorVisibility() {
		_showAddContentSelector = !_showAddContentSelector;

		if (_showAddContentSelector) {
			_view.setAddContentLinkText(_baseConstants.remove());
		} else {
			// Hiding the content selector discards every chosen component and resets the
			// checkboxes, so hidden selections are never submitted.
			_selectedEditorComponents.clear();
			_view.resetAllContentSelectors();
			_view.setAddContentLinkText(_baseConstants.add());
		}

		_view.setAddContentSelectorVisible(_showAddContentSelector);
	}

	@Override
	public final void handleContentSelectionChange(final EditorComponentOrder id, final Boolean value) {
		// Unboxed without a null check, so a null value throws a NullPointerException.
		if (value) {
			_selectedEditorComponents.add(id.getComponentType());
		} else {
			_selectedEditorComponents.remove(id.getComponentType());
		}
	}

	@Override
	public final void handleAddClick() {
		_view.displayLoadingDialog(true);

		addPersons(_currentSelectionType, new ErrorHandlingAsyncCallback<ListAndCount<PersonDetails>>() {

			@Override
			public void handleSuccess(final ListAndCount<PersonDetails> result) {
				// An empty result means nothing was added; the loading dialog is closed and the
				// method returns before touching the pager.
				if (CollectionUtil.isEmpty(result)) {
					_view.displayLoadingDialog(false);

					WidgetUtil.showPopUp(2, _entityConstants.invitationPopupNoPersonsInserted(), null);
					return;
				}

				// show warning if no more persons were inserted
				if (_view.getPersonListWidget().getPager().getMaxCount() == result.getMaxCount()) {
					WidgetUtil.showPopUp(2, _entityConstants.invitationPopupNoPersonsInserted(), null);
				}

				_view.getPersonListWidget().getPager().setCurrentPageData(_view.getPersonListWidget().getPager().getOffset(),
						_view.getPersonListWidget().getPager().getItemPerPage(), result);

				_view.resetSelectorValues();

				_view.displayLoadingDialog(false);
			}

			@Override
			public void handleFailure(final Throwable cause) {
				_view.displayLoadingDialog(false); // stops the loading indicator

				// Permission errors get a specific message naming the selected entity; all others
				// go to the default error handling.
				if (cause instanceof PermissionDeniedException) {
					final String selectedEntityName = _view.getSelectedEntityName();
					WidgetUtil.showPopUp(1, I18nMediator.BASIC_MESSAGES.youAreNotAdminOfX(selectedEntityName));

				} else {
					super.handleFailure(cause);
				}
			}
		});
	}

	@Override
	public final String getHeadlineText() {
		final String name = HTMLUtil.removeHighlightTag(_entity.getName());
		return getHeaderTextForEntity(name);
	}

	@Override
	public final void handleSuggestSelectionChange(final PopupSuggestSelectionType suggestSelection) {
		_currentSelectionType = suggestSelection;

		switch (_currentSelectionType) {
			case CONTACT:
				_view.showContactsSelector();
				break;
			case ENTITY:
				_view.showEntitySelector(getEntityTypeAheadSelectValidator(), _entity.getType());
				break;
			case PERSON:
				_view.showPersonSelector();
				break;
			default:
				// Guards against selection types added later without a matching selector.
				throw new UnsupportedOperationException("no case for \"" + _currentSelectionType + "\" defined!");
		}
	}

	/**
	 * Creates, if needed, and returns a validator for TypeAhead suggestions that checks whether the current user may
	 * perform the action required to add the members of the selected entity as recipients.
	 *
	 * @return the EntityTypeAheadSelectValidator.
	 */
	@Nonnull
	private EntitySelectWidget.EntityTypeAheadSelectValidator getEntityTypeAheadSelectValidator() {
		// Created once and reused on every switch to the entity selector.
		if (_mayProcessMembersValidator == null) {
			_mayProcessMembersValidator = selectedItem -> {
				// An entity is accepted only if its permissions contain the action the subclass
				// requires for adding its members.
				if (!selectedItem.getMay().contains(getActionToValidateAddEntityMembers().getAction())) {
					// The error text depends on whether ordinary users may act at all: then
					// membership is enough, otherwise only admins qualify.
					if (isOrdinaryUserMayPerformAction()) {
						throw new ValidationException(I18nMediator.getEntityConstantsByEntityType(selectedItem.getType()).onlyEntitiesWhereYouAreAdminOrMember());
					}
					throw new ValidationException(I18nMediator.getEntityConstantsByEntityType(selectedItem.getType()).onlyEntitiesWhereYouAreAdmin());
				}
			};
		}
		return _mayProcessMembersValidator;
	}

	/**
	 * An {@code AsyncCallback} implementation that on success sets the complete result of a
	 * {@code PersonSelectionChangeResult} to the view and delegates its shown result to the given delegate.
	 */
	private class ChangeCallback implements AsyncCallback<PersonSelectionChangeResult> {
		private final AsyncCallback<ListAndCount<PersonDetails>> _delegate;

		/**
		 * Constructs a {@code ChangeCallback} with a given delegate.
		 *
		 * @param delegate the delegate; must not be {@code null}.
		 */
		public ChangeCallback(@Nonnull final AsyncCallback<ListAndCount<PersonDetails>> delegate) {
			_delegate = delegate;
		}

		@Override
		public void onFailure(final Throwable caught) {
			_delegate.onFailure(caught);
		}

		@Override
		public void onSuccess(final PersonSelectionChangeResult result) {
			// The full selection replaces the view's current selection, while only the page to
			// display goes on to the delegate.
			_view.setCurrentSelection(result.getCompleteResult());
			_delegate.onSuccess(result.getShownResult());
		}
	}

	/**
	 * Adds persons depending on the given type.
	 *
	 * @param selectionType the selection type
	 * @param callback the callback to be executed given a failure or success.
	 */
	private void addPersons(@Nonnull final PopupSuggestSelectionType selectionType, @Nonnull final AsyncCallback<ListAndCount<PersonDetails>> callback) {
		// Offset and limit come from the pager, so the server returns only the currently shown
		// page of the updated selection.
		switch (selectionType) {
			case CONTACT:
				// get all contacts
				MultiPersonSelectionMediator.getInstance().addContactsToSelectedPersonList(_view.getCurrentSelection(),
						_view.getPersonListWidget().getPager().getOffset(), // offset
						_view.getPersonListWidget().getPager().getItemPerPage(), // limit
						new ChangeCallback(callback));
				break;
			case ENTITY:
				// get all members from entity
				MultiPersonSelectionMediator.getInstance().addMembersOfEntityToSelectedPersonList(_view.getCurrentSelection(),
						_view.getSelectedEntityId(),
						_view.getPersonListWidget().getPager().getOffset(), // offset
						_view.getPersonListWidget().getPager().getItemPerPage(), // limit
						getActionToValidateAddEntityMembers(),
						new ChangeCallback(callback));
				break;
			case PERSON: {
				// add selected person
				final PersonSuggest p = _view.getSelectedPerson();
				final PersonId id = p.getId();
				// A person without an id is skipped and the callback is not called, so the
				// loading dialog shown by handleAddClick is closed here.
				if (id != null) {
					// The new id is merged into the current selection before the list page is
					// fetched.
					MultiPersonSelectionMediator.getInstance().getSelectedPersonList(_view.addCurrentSelection(ImmutableSet.of(id)),
							_view.getPersonListWidget().getPager().getOffset(), // offset
							_view.getPersonListWidget().getPager().getItemPerPage(), // limit
							callback); // callback
				} else {
					_view.displayLoadingDialog(false);
				}

				break;
			}
			default:
				throw new UnsupportedOperationException("no case for \"" + selectionType + "\" defined!");
		}
	}

	@Override
	public final void show(final ImmutableSet<Person> initialSelection) {
		// The dialog is shown before the asynchronous setup request and hidden once the view is
		// created.
		_preViewCreationLoadingDialog.show();
		createAndShowView(initialSelection);
	}

	/**
	 * Creates and shows the {@link EntityInviteOrRecommendView view}.
	 *
	 * @param initialSelectedPersons ImmutableSet of all persons which should initially be contained in the view.
	 */
	public abstract void createAndShowView(ImmutableSet<Person> initialSelectedPersons);

	/**
	 * @return Action which is required, so that the user may add members of the entity to the pre-selected contact list
	 */
	@Nonnull
	protected abstract MultiPersonSelectionRemoteService.AddSelectedPersonListCheckAction getActionToValidateAddEntityMembers();

	/**
	 * Validates the given 1 to n E-Mail-Addresses.
	 *
	 * @param inputEmails The email addresses to validate.
	 * @param validEmails The valid addresses.
	 * @param emailInvalidBuffer Used to add invalid addresses.
	 * @return true if some addresses were invalid
	 */
	private boolean validateEmails(@Nonnull final String[] inputEmails, @Nonnull final ImmutableSet.Builder<String> validEmails, @Nonnull final StringBuffer emailInvalidBuffer) {
		boolean hasInvalidEmails = false;
		for (final String email : inputEmails) {
			if (!StringUtil.isBlank(email)) {
				// Addresses are trimmed before checking and storing; blank entries are skipped,
				// neither valid nor invalid.
				if (!Verification.verifyEmail(email.trim())) {
					if (hasInvalidEmails) {
						// Invalid addresses are joined with ", " and HTML-escaped, e.g. "a@, b"
						// yields "a@, b".
						emailInvalidBuffer.append(", ");
					}
					emailInvalidBuffer.append(HTMLUtil.htmlEscape(email.trim()));
					hasInvalidEmails = true;
				} else {
					validEmails.add(email.trim());
				}
			}
		}
		return hasInvalidEmails;
	}

	/**
	 * Gets the header text for the entity by the type.
	 *
	 * @param name The name of the entity.
	 * @return The header text.
	 */
	@Nonnull
	abstract String getHeaderTextForEntity(@Nonnull String name);

	/**
	 * @return whether ordinary users, not only admins, may perform the recommendation/invitation
	 */
	abstract boolean isOrdinaryUserMayPerformAction();

	private static final class InvitationOrRecommendationBadgeActionResultPopup extends BadgeActionResultPopup<FailedAndSuccessfulActionsDetails<?
			, ? extends Map<?, String>>> {

		/**
		 * Construct new instance of {@link InvitationOrRecommendationBadgeActionResultPopup}.
		 *
		 * @param actions Result of invitation or recommendation.
		 * @param badge Entity-Info to the entity which invitation/recommendation belongs to.
		 */
		public InvitationOrRecommendationBadgeActionResultPopup(@Nonnull final FailedAndSuccessfulActionsDetails<?,
				? extends Map<?, String>> actions, @Nonnull final EntityInfo badge) {
			super(actions, badge);
		}

		@Override
		protected void displaySuccessfulActions() {
			final Map<?, ? extends Map<?, String>> items = getActions().getDetails();
			for (final Map.Entry<?, ? extends Map<?, String>> entry : items.entrySet()) {
				// Entries with no messages add nothing; each message otherwise gets its own line
				// in the popup.
				if (!entry.getValue().isEmpty()) {
					for (final String message : entry.getValue().values()) {
						final FlowPanel container = new FlowPanel();
						container.add(new InlineLabel(message));
						addSuccessfulContent(container);
					}
				}
			}
		}
	}

	@Override
	public final void handleSubmit() {
		// The loading dialog is left for the subclass's submit handling to close, for example
		// through ExternalHandlerCallback.
		_view.displayLoadingDialog(true);
		handleSubmit(_view.getCurrentSelection());
	}

	/**
	 * Invoked when a user chooses to submit the view. The given parameter contains the selected person.
	 *
	 * @param selectedPersons the selected persons. Must not be null.
	 */
	protected abstract void handleSubmit(@Nonnull ImmutableSet<Person> selectedPersons);
}
