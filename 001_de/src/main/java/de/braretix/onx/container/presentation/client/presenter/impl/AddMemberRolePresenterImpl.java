/*
 * Presenter for a person-selection popup that adds the chosen persons to one entity in the role
 * given by an AddMemberOperation. The submit button and header texts come from visiting that
 * operation, so each role gets its own wording. createAndShowView first asks the controller for
 * setup data and only then builds the view. The my-contacts selection is enabled according to
 * whether the setup data reports contacts. On submit, the current selection, the entity id and the
 * operation go to the controller's addMember call.
 */
package de.braretix.onx.container.presentation.client.presenter.impl;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.container.presentation.client.EntityRecommendationClientFactory;
import de.braretix.onx.container.presentation.client.presenter.PopupSuggestSelectionType;
import de.braretix.onx.container.presentation.shared.MultiPersonSelectionRemoteService;
import de.braretix.onx.container.presentation.shared.model.AddMemberOperation;
import de.braretix.onx.container.shared.model.AddMemberSetupData;
import de.braretix.onx.container.shared.model.EntityInfo;

import javax.annotation.Nonnull;

public class AddMemberRolePresenterImpl extends AbstractSelectPersonPresenter {
    /**
     * Role the selected persons receive; fixed per instance and used both for the popup texts and
     * for the submit call.
     */
    private final AddMemberOperation _operation;
    private final EntityRecommendationClientFactory _clientFactory;

    public AddMemberRolePresenterImpl(@Nonnull final EntityRecommendationClientFactory clientFactory,
            @Nonnull final AddMemberOperation operation, @Nonnull final EntityInfo entity,
            @Nonnull final OnActionPerformedHandler actionPerformedHandler) {
        super(entity, actionPerformedHandler);
        _clientFactory = clientFactory;
        _operation = operation;
    }

    @Override
    protected void handleSubmit(final ImmutableSet<Person> currentSelection) {
        // Only this presenter's entity is sent, wrapped as a one-element set, together with the
        // whole current selection.
        _clientFactory.controller().addMember(_operation, ImmutableSet.of(_entity.getId()), currentSelection,
                new ExternalHandlerCallback<>());
    }

    @Override
    public String getProcessPersonListItemText() {
        return _entityConstants.addPerson();
    }

    @Override
    public String getSubmitButtonText() {
        // Each operation case maps to its own constant, e.g. an operation that dispatches to
        // visitWaitingList yields addToWaitinglist. A new case in the Visitor interface must also
        // be implemented here and in getHeaderTextForEntity, because both anonymous visitors
        // implement it.
        return _operation.accept(new AddMemberOperation.Visitor<String>() {
            @Override
            public String visitMember() {
                return _entityConstants.addMember();
            }

            @Override
            public String visitAttending() {
                return _entityConstants.addAttending();
            }

            @Override
            public String visitMaybeAttending() {
                return _entityConstants.addMaybeAttending();
            }

            @Override
            public String visitNotAttending() {
                return _entityConstants.addNotAttending();
            }

            @Override
            public String visitWaitingList() {
                return _entityConstants.addToWaitinglist();
            }
        });
    }

    @Override
    public String getProcessMembersOfEntityMenuItemText() {
        return _entityConstants.addMembersOfEntity();
    }

    @Override
    protected MultiPersonSelectionRemoteService.AddSelectedPersonListCheckAction getActionToValidateAddEntityMembers() {
        // Same validation action as the invite presenter, although this presenter adds members
        // directly.
        return MultiPersonSelectionRemoteService.AddSelectedPersonListCheckAction.ENTITY_MEMBER_ADD_TO_INVITEE_LIST;
    }

    @Override
    public String getHeaderTextForEntity(final String entityName) {
        // Unlike the submit text, the header also depends on the entity's type, which each message
        // receives alongside the entity name.
        return _operation.accept(new AddMemberOperation.Visitor<String>() {
            @Override
            public String visitMember() {
                return _entityMessages.addMemberToEntityX(entityName, _entity.getType());
            }

            @Override
            public String visitAttending() {
                return _entityMessages.addAttendingToEntityX(entityName, _entity.getType());
            }

            @Override
            public String visitMaybeAttending() {
                return _entityMessages.addMaybeAttendingToEntityX(entityName, _entity.getType());
            }

            @Override
            public String visitNotAttending() {
                return _entityMessages.addNotAttendingToEntityX(entityName, _entity.getType());
            }

            @Override
            public String visitWaitingList() {
                return _entityMessages.addWaitingListOfEntityX(entityName, _entity.getType());
            }
        });
    }

    @Override
    boolean isOrdinaryUserMayPerformAction() {
        // Returns a constant false rather than reading host properties as the invite and
        // recommendation presenters do.
        return false;
    }

    @Override
    public void createAndShowView(final ImmutableSet<Person> initialSelection) {
        // _view is assigned only inside this success handler, so nothing may use it before the
        // setup data arrives; failures are handled by ErrorHandlingAsyncCallback.
        _clientFactory.controller().getAddMemberSetupData(new ErrorHandlingAsyncCallback<AddMemberSetupData>() {
            @Override
            public void handleSuccess(final AddMemberSetupData addMemberSetupData) {
                _view = _clientFactory.viewBuilder(AddMemberRolePresenterImpl.this, _entityConstants,
                        AddMemberRolePresenterImpl.this).setInitialSelectedPersons(initialSelection)
                        .setMyContactSelectionEnabled(addMemberSetupData.isHasContacts(),
                                _entityConstants.addMyContactsButtonText(),
                                _entityConstants.addAllMyContacts()).build();
                // Runs after _view is assigned and makes person search the starting suggestion
                // type. The pre-creation loading dialog is hidden only once the view exists, then
                // the view is shown centered and its person pager updated.
                handleSuggestSelectionChange(PopupSuggestSelectionType.PERSON);
                _preViewCreationLoadingDialog.hide();
                _view.showCentered();
                _view.updatePersonPager();
            }
        });
    }
}
