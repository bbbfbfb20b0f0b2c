/*
 * Presenter that recommends one entity to the selected persons along with a message. It passes no
 * action handler and no preselected suggestion type to the base class. On submit, the controller's
 * recommendEntitiesToSelectedPersons receives the selection, a one-element entity set, the message
 * text and a copy of the selected editor components. Permission for ordinary users is read from
 * host properties. Validation uses the recommend-list check action, whereas the invite and
 * add-member presenters use the invitee-list one.
 */
package de.braretix.onx.container.presentation.client.presenter.impl;

import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.container.presentation.client.EntityRecommendationClientFactory;
import de.braretix.onx.container.presentation.shared.MultiPersonSelectionRemoteService;
import de.braretix.onx.container.shared.model.EntityInfo;

import javax.annotation.Nonnull;

/**
 * Manages operations related to entity recommendation to other people.
 */
public class EntityRecommendationPresenterImpl extends AbstractEntityInviteOrRecommendBasePresenter {

    public EntityRecommendationPresenterImpl(@Nonnull final EntityRecommendationClientFactory clientFactory,
            @Nonnull final EntityInfo entity) {
        // Both the action-performed handler and the selected suggestion type are null for
        // recommendations.
        super(clientFactory, entity, null, null);
    }

    @Override
    protected void handleSubmit(final ImmutableSet<Person> currentSelection) {
        // The message text is taken from _view when submitting; the editor components are copied
        // into an ImmutableSet at that moment.
        _clientFactory.controller().recommendEntitiesToSelectedPersons(currentSelection,
                ImmutableSet.of(_entity.getId()), _view.getMessageText(),
                ImmutableSet.copyOf(_selectedEditorComponents), new ExternalHandlerCallback<>());
    }

    @Override
    String getHeaderTextForEntity(final String entityName) {
        // Unlike the invite header, only the entity name is passed, not its type.
        return _entityMessages.recommendEntityX(entityName);
    }

    @Override
    boolean isOrdinaryUserMayPerformAction() {
        return HostPropertiesMediator.getHostPropertiesBean().isOrdinaryUsersMayRecommendToMembers();
    }

    @Override
    protected MultiPersonSelectionRemoteService.AddSelectedPersonListCheckAction getActionToValidateAddEntityMembers() {
        // Recommend-list check, the one place among these presenters where this action is used.
        return MultiPersonSelectionRemoteService.AddSelectedPersonListCheckAction.ENTITY_MEMBER_ADD_TO_RECOMMEND_LIST;
    }

    @Override
    public String getProcessPersonListItemText() {
        return _entityConstants.recommendPerson();
    }

    @Override
    public String getProcessMyContactsListItemText() {
        return _entityConstants.recommendAllMyContacts();
    }

    @Override
    public String getProcessMyContactsButtonText() {
        return _entityConstants.recommendMyContactsButtonText();
    }

    @Override
    public String getSubmitButtonText() {
        return _entityConstants.sendRecommendation();
    }

    @Override
    public String getMessageLabelText() {
        return _entityConstants.recommendationPopupMessage();
    }

    @Override
    public String getProcessMembersOfEntityMenuItemText() {
        return _entityConstants.recommendToMembersOfEntity();
    }
}
