package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.AddMemberResultKey;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.MemberChangeOptions;

import java.util.Set;

import javax.annotation.Nonnull;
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

	/**
	 * Takes the person out of the entities (see {@link #leaveEntity}).
	 */
	void leaveEntities(ImmutableSet<EntityId> entityIds, PersonId personId, MemberChangeOptions options, AuthorizationContext authCtx);

	/**
	 * A manager of the entity makes the persons (invited, asking to join, on event lists) members.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user does not
	 *             manage the members of the entity
	 */
	void moveToMemberList(EntityId entityId, Set<PersonId> personIds, MemberChangeOptions options, AuthorizationContext authCtx);

	/**
	 * A manager of the entity gives the persons the member role; persons who hold it (or an admin
	 * role) are skipped.
	 *
	 * @return per person whether he was added or was a member already
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user does not
	 *             manage the members or the role is no member role
	 */
	@Nonnull
	ImmutableMultiset<AddMemberResultKey> managerAssignRoleToPerson(EntityId entityId, ImmutableSet<PersonId> personIds, EntityMemberRole role,
			MemberChangeOptions options, AuthorizationContext authCtx);
}
