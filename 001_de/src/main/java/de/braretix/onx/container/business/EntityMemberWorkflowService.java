package de.braretix.onx.container.business;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;

import java.util.Set;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * How persons become members of an entity and stop being members: joining, join requests,
 * invitations, leaving and removal. Each step checks the permission of the acting user.
 */
@ParametersAreNonnullByDefault
public interface EntityMemberWorkflowService {

	/**
	 * Makes the user a member of the entity.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user may not
	 *             join (the joining setting does not let him through) or is a member already
	 */
	void joinEntity(EntityId entityId, AuthorizationContext authCtx);

	/**
	 * Takes the person out of the entity (the user himself, or a member the user manages).
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the person is the
	 *             last admin, or the user may not remove him
	 */
	void leaveEntity(EntityId entityId, PersonId personId, AuthorizationContext authCtx);

	/**
	 * Makes the user, who was invited, a member.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without invitation
	 */
	void acceptInvitation(EntityId entityId, AuthorizationContext authCtx);

	/**
	 * Turns down the invitation of the user.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without invitation
	 */
	void rejectInvitationToEntity(EntityId entityId, AuthorizationContext authCtx);

	/**
	 * Takes back the join request of the user.
	 */
	void withdrawJoinRequest(EntityId entityId, AuthorizationContext authCtx);

	/**
	 * Makes the person, who asked to join, a member.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user does not
	 *             manage the members of the entity or the person has not asked
	 */
	void acceptJoinRequest(EntityId entityId, PersonId personId, AuthorizationContext authCtx);

	/**
	 * Turns down the join requests of the person to the entities.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user does not
	 *             manage the members of one of the entities
	 */
	void declineJoinRequest(Set<EntityId> entityIds, PersonId personId, AuthorizationContext authCtx);

	/**
	 * Takes the persons out of the entity, keeping at least one admin.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user does not
	 *             manage the members of the entity
	 */
	void removeMembersFromEntity(EntityId entityId, Set<PersonId> personIds, AuthorizationContext authCtx);

	/**
	 * Makes the persons members of the entity even if its settings would not let them join (the
	 * receivers of a recommendation).
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user may not
	 *             recommend the entity
	 */
	void addUnallowedUsersToMemberList(EntityId entityId, Set<PersonId> personIds, AuthorizationContext authCtx);
}
