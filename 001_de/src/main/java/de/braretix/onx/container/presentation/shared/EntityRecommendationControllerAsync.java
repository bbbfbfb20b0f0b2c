/*
 * Client stub for recommending entities to persons, adding persons directly to entity lists, and
 * loading the setup data for those dialogs. Results arrive asynchronously in the callback. The
 * bulk calls report per EntityId which actions failed or succeeded, each with a result key mapped
 * to a String.
 */
package de.braretix.onx.container.presentation.shared;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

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

import javax.annotation.Nullable;

/**
 * GWT async counterpart of EntityRecommendationController: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface EntityRecommendationControllerAsync {

	/**
	 * Sends one message to every receiver for every entity in the set, and passes along the chosen
	 * component types.
	 */
	void recommendEntitiesToSelectedPersons(final ImmutableSet<Person> receivers, final ImmutableSet<EntityId> entities, final String recommendationMessage, final ImmutableSet<ComponentType> componentTypes, final AsyncCallback<FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<InvitationResultKey, String>>> callback);

	void removeRecommendation(final EntityId recommendationId, final AsyncCallback<Void> callback);

	/**
	 * includeEntityId is optional; null requests setup data without naming an entity.
	 */
	void getInviteOrRecommendSetupData(@Nullable EntityId includeEntityId, final AsyncCallback<EntityInviteOrRecommendSetupData> callback);

	/**
	 * The AddMemberOperation picks the target list. AddMemberOperationActionVisitor maps every
	 * operation to ENTITY_MANAGE_MEMBER, so one permission covers them all.
	 */
	void addMember(final AddMemberOperation operation, final ImmutableSet<EntityId> entityIds, final ImmutableSet<Person> persons, final AsyncCallback<FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<AddMemberResultKey, String>>> callback);

	void getAddMemberSetupData(final AsyncCallback<AddMemberSetupData> callback);

	/**
	 * Turns a recommendation into a task for the given assignees, with no result beyond success or
	 * failure.
	 */
	void recommendEntityAsTask(final EntityId resourceEntityId, final String taskSubject, final String taskMessage, final ImmutableSet<PersonId> assigneeIds, final AsyncCallback<Void> callback);

	/**
	 * Returns a map keyed by PersonId with each person's model for the given entity.
	 */
	void getPersonsAndVisiblities(final EntityId entityId, final Set<PersonId> personIds, final AsyncCallback<ImmutableMap<PersonId, EntityRecommendationPersonModel>> callback);
}
