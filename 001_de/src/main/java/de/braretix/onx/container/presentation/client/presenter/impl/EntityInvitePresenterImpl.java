/*
 * Presenter that invites the selected persons to one entity, with a message typed into the view.
 * It is built from the general ClientFactory. From it, the recommendation client factory goes to
 * the base class, and the entity member client factory is kept for the invite call. On submit, the
 * selection, entity id and type, message text and selected editor components go to
 * inviteAllSelectedPersonsToEntity. Whether ordinary users may act is read from host properties,
 * and the remaining overrides supply invite-specific labels.
 */
package de.braretix.onx.container.presentation.client.presenter.impl;

import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.container.presentation.client.EntityMemberClientFactory;
import de.braretix.onx.container.presentation.client.presenter.PopupSuggestSelectionType;
import de.braretix.onx.container.presentation.shared.MultiPersonSelectionRemoteService;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.InvitationResultKey;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EntityInvitePresenterImpl extends AbstractEntityInviteOrRecommendBasePresenter {
    /**
     * Used only for the invite service call; the base class receives the recommendation factory
     * instead.
     */
    private final EntityMemberClientFactory _entityMemberClientFactory;

    public EntityInvitePresenterImpl(@Nonnull final ClientFactory clientFactory, @Nonnull final EntityInfo entity,
            @Nullable final OnActionPerformedHandler actionPerformedHandler,
            @Nullable final PopupSuggestSelectionType selectedType) {
        // The nullable handler and selection type are passed on unchanged.
        super(clientFactory.entityRecommendationClientFactory(), entity, actionPerformedHandler, selectedType);
        _entityMemberClientFactory = clientFactory.entityMemberClientFactory();
    }

    @Override
    protected void handleSubmit(final ImmutableSet<Person> currentSelection) {
        final ExternalHandlerCallback<EntityId, InvitationResultKey> callback =
                new ExternalHandlerCallback<EntityId, InvitationResultKey>();

        // The message text is read from _view at submit time, so the view must already exist. The
        // editor components are copied into an ImmutableSet, so later changes to
        // _selectedEditorComponents do not alter the request already sent.
        _entityMemberClientFactory.clientService().inviteAllSelectedPersonsToEntity(currentSelection, _entity.getId(),
                _entity.getType(), _view.getMessageText(), ImmutableSet.copyOf(_selectedEditorComponents), callback);
    }

    @Override
    String getHeaderTextForEntity(final String entityName) {
        // Header text uses both the entity name and the entity's type.
        return _entityMessages.inviteToEntityX(entityName, _entity.getType());
    }

    @Override
    boolean isOrdinaryUserMayPerformAction() {
        // Permission comes from the host-wide setting for inviting members rather than from
        // anything on the entity.
        return HostPropertiesMediator.getHostPropertiesBean().isOrdinaryUsersMayInviteMembers();
    }

    @Override
    protected MultiPersonSelectionRemoteService.AddSelectedPersonListCheckAction getActionToValidateAddEntityMembers() {
        return MultiPersonSelectionRemoteService.AddSelectedPersonListCheckAction.ENTITY_MEMBER_ADD_TO_INVITEE_LIST;
    }

    @Override
    public String getProcessPersonListItemText() {
        return _entityConstants.invitePerson();
    }

    @Override
    public String getProcessMyContactsListItemText() {
        return _entityConstants.inviteAllMyContacts();
    }

    @Override
    public String getProcessMyContactsButtonText() {
        return _entityConstants.inviteMyContactsButtonText();
    }

    @Override
    public String getSubmitButtonText() {
        return _entityConstants.sendInvites();
    }

    @Override
    public String getMessageLabelText() {
        return _entityConstants.invitationPopupMessage();
    }

    @Override
    public String getProcessMembersOfEntityMenuItemText() {
        return _entityConstants.inviteMembersOfEntity();
    }
}
