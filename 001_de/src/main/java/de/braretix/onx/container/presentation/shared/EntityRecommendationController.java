package de.braretix.onx.container.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.container.presentation.shared.model.AddMemberOperation;
import de.braretix.onx.container.presentation.shared.model.EntityRecommendationPersonModel;
import de.braretix.onx.container.shared.model.AddMemberResultKey;
import de.braretix.onx.container.shared.model.AddMemberSetupData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInviteOrRecommendSetupData;
import de.braretix.onx.container.shared.model.FailedAndSuccessfulActionsDetails;
import de.braretix.onx.container.shared.model.InvitationResultKey;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * RPC interface for recommending entities to persons and adding members to entities.
 *
 */
@GWTRequestMapping("/entityRecommendation")
@ParametersAreNonnullByDefault
public interface EntityRecommendationController extends RemoteService {
    String URL = "/entityRecommendation";

    /**
     * Largest recommendation message length, in characters, that callers are expected to keep to.
     */
    int MAX_RECOMMENDATION_MESSAGE_LENGTH = 4000;

    /**
     * recommend all the given entities to all the given persons with the given message.
     *
     * @param receivers the persons to recommend the entities to
     * @param entities the entities the persons should get recommended
     * @param recommendationMessage message that explains why the entities are recommended
     * @param componentTypes the component types for the recommendation
     * @return the details of the failed and successful recommendations
     */
    @Nonnull
    FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<InvitationResultKey, String>> recommendEntitiesToSelectedPersons(ImmutableSet<Person> receivers,
                                                                                                                              ImmutableSet<EntityId> entities, String recommendationMessage, ImmutableSet<ComponentType> componentTypes)
            throws ServiceException;

    /**
     * Deletes the recommendation with the given id.
     */
    void removeRecommendation(EntityId recommendationId) throws ServiceException;

    /**
     * includeEntityId may be null; when set, that entity is included in the setup data.
     */
    @Nonnull
    EntityInviteOrRecommendSetupData getInviteOrRecommendSetupData(@Nullable EntityId includeEntityId) throws ServiceException;

    /**
     * add all given persons to all given entities.
     *
     * @param operation the type of the add member operation
     * @param entityIds the entities to add the persons to
     * @param persons the persons to add
     * @return the details of the failed and successful additions
     */
    @Nonnull
    FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<AddMemberResultKey, String>> addMember(AddMemberOperation operation,
                                                                                                    ImmutableSet<EntityId> entityIds, ImmutableSet<Person> persons) throws ServiceException;

    /**
     * Takes no entity or person arguments and never returns null.
     */
    @Nonnull
    AddMemberSetupData getAddMemberSetupData();

    /**
     * create a task with the given entity as resource
     *
     * @param resourceEntityId the entity to use as a resource of the task
     * @param taskSubject a subject for the task
     * @param taskMessage a message to display to the assignee
     * @param assigneeIds the persons to assign the task to
     */
    void recommendEntityAsTask(EntityId resourceEntityId, String taskSubject, String taskMessage,
                               ImmutableSet<PersonId> assigneeIds) throws ServiceException;

    /**
     * @param entityId to get visiblities for
     * @param personIds to get visibilities for
     * @return a map with the visibility model of the given entity for each given person
     */
    @Nonnull
    ImmutableMap<PersonId, EntityRecommendationPersonModel> getPersonsAndVisiblities(EntityId entityId, Set<PersonId> personIds)
            throws ServiceException;

}
