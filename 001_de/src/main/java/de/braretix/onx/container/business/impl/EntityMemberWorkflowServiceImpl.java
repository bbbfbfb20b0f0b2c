/*
 * Carries out the membership workflow for persons in an entity: joining, leaving, invitations,
 * join requests and manager actions. Methods load the entity, call authCtx.check with the action
 * for the case, test the person's current roles and then write through makeMember, removeMember or
 * a direct setRoles. makeMember keeps admin roles and puts MEMBER in place of all other roles;
 * removeMember clears all roles but refuses to take the last ADMIN. Methods acting on other
 * persons check ENTITY_MANAGE_MEMBER, except addUnallowedUsersToMemberList, which checks
 * ENTITY_RECOMMEND_AS_TASK.
 */
package de.braretix.onx.container.business.impl;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.business.EntityMemberWorkflowService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.AddMemberResultKey;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.MemberChangeOptions;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.container.shared.server.model.EntityItem;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityMemberWorkflowService} over the member store. Membership roles replace the status
 * roles (invitation, join request, rejection) of a person; admin roles stay beside them.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityMemberWorkflowServiceImpl implements EntityMemberWorkflowService {

	private final EntityService _entityService;
	private final EntityDAO _entityDAO;
	private final EntityMemberDAO _memberDAO;
	private final EntityItemRelationResolver _relationResolver;

	@Autowired
	public EntityMemberWorkflowServiceImpl(final EntityService entityService, final EntityDAO entityDAO, final EntityMemberDAO memberDAO,
			final EntityItemRelationResolver relationResolver) {
		_entityService = entityService;
		_entityDAO = entityDAO;
		_memberDAO = memberDAO;
		_relationResolver = relationResolver;
	}

	@Override
	public void joinEntity(final EntityId entityId, final AuthorizationContext authCtx) {
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_JOIN);
		final PersonId userId = authCtx.getUserId();
		// Effective roles are used for the joining setting; the membership test below uses only
		// the roles stored directly in this entity.
		final ImmutableSet<EntityMemberRole> roles = _relationResolver.getEffectiveRoles(entity, userId);
		// A member role or an admin role both count as membership, so admins cannot join again.
		if (isMember(_memberDAO.getRoles(entityId, userId))) {
			throw new PermissionDeniedException("user " + userId + " is a member of " + entityId + " already");
		}
		final ImmutableSet<String> joining = _entityDAO.getPrivacySettings(entityId).get(DBPrivacyType.JOINING);
		// Joining is open when the setting lists ALL_USERS, otherwise when it lists the name of
		// any effective role; a setting naming only roles the user lacks refuses him.
		if (!joining.contains(EntityItemRelationResolver.ALL_USERS) && roles.stream().noneMatch(r -> joining.contains(r.getName()))) {
			throw new PermissionDeniedException("user " + userId + " may not join " + entityId);
		}
		makeMember(entityId, userId);
	}

	@Override
	public void leaveEntity(final EntityId entityId, final PersonId personId, final AuthorizationContext authCtx) {
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		// Leaving yourself needs ENTITY_LEAVE; removing someone else needs ENTITY_MANAGE_MEMBER.
		if (personId.equals(authCtx.getUserId())) {
			authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_LEAVE);
		} else {
			authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_MANAGE_MEMBER);
		}
		removeMember(entityId, personId);
	}

	@Override
	public void acceptInvitation(final EntityId entityId, final AuthorizationContext authCtx) {
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_ACCEPT_INVITE);
		final ImmutableSet<EntityMemberRole> roles = _memberDAO.getRoles(entityId, authCtx.getUserId());
		// HAS_REJECTED passes too, so an invitation rejected earlier can still be accepted.
		if (!roles.contains(EntityMemberRole.HAS_INVITATION) && !roles.contains(EntityMemberRole.HAS_REJECTED)) {
			throw new PermissionDeniedException("user " + authCtx.getUserId() + " has no invitation to " + entityId);
		}
		makeMember(entityId, authCtx.getUserId());
	}

	@Override
	public void rejectInvitationToEntity(final EntityId entityId, final AuthorizationContext authCtx) {
		// The returned entity is not used here; only the call itself matters.
		_entityService.getByIdNotNull(entityId);
		final PersonId userId = authCtx.getUserId();
		// Copied into a HashSet because the stored set is immutable and is edited below.
		final Set<EntityMemberRole> roles = new HashSet<>(_memberDAO.getRoles(entityId, userId));
		// HAS_INVITATION becomes HAS_REJECTED, or else EVENT_IS_INVITED becomes
		// EVENT_HAS_REJECTED_INVITATION; if both are held only the first is replaced. Other roles
		// stay.
		if (roles.remove(EntityMemberRole.HAS_INVITATION)) {
			roles.add(EntityMemberRole.HAS_REJECTED);
		} else if (roles.remove(EntityMemberRole.EVENT_IS_INVITED)) {
			roles.add(EntityMemberRole.EVENT_HAS_REJECTED_INVITATION);
		} else {
			throw new PermissionDeniedException("user " + userId + " has no invitation to " + entityId);
		}
		_memberDAO.setRoles(entityId, userId, roles);
	}

	@Override
	public void withdrawJoinRequest(final EntityId entityId, final AuthorizationContext authCtx) {
		_entityService.getByIdNotNull(entityId);
		final PersonId userId = authCtx.getUserId();
		final Set<EntityMemberRole> roles = new HashSet<>(_memberDAO.getRoles(entityId, userId));
		// Without a pending request nothing is written and no error is raised.
		if (roles.remove(EntityMemberRole.HAS_SENT_JOINREQUEST)) {
			_memberDAO.setRoles(entityId, userId, roles);
		}
	}

	@Override
	public void acceptJoinRequest(final EntityId entityId, final PersonId personId, final AuthorizationContext authCtx) {
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_MANAGE_MEMBER);
		if (!_memberDAO.getRoles(entityId, personId).contains(EntityMemberRole.HAS_SENT_JOINREQUEST)) {
			throw new PermissionDeniedException("person " + personId + " has not asked to join " + entityId);
		}
		makeMember(entityId, personId);
	}

	@Override
	public void declineJoinRequest(final Set<EntityId> entityIds, final PersonId personId, final AuthorizationContext authCtx) {
		// Checks for all entities run before any role is written.
		for (final EntityId entityId : entityIds) {
			authCtx.check(new EntityItem(_entityService.getByIdNotNull(entityId)), StaticEntityAction.ENTITY_MANAGE_MEMBER);
		}
		for (final EntityId entityId : entityIds) {
			final Set<EntityMemberRole> roles = new HashSet<>(_memberDAO.getRoles(entityId, personId));
			// Only a pending request is changed, into HAS_REJECTED; persons without one keep their
			// roles.
			if (roles.remove(EntityMemberRole.HAS_SENT_JOINREQUEST)) {
				roles.add(EntityMemberRole.HAS_REJECTED);
				_memberDAO.setRoles(entityId, personId, roles);
			}
		}
	}

	@Override
	public void removeMembersFromEntity(final EntityId entityId, final Set<PersonId> personIds, final AuthorizationContext authCtx) {
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_MANAGE_MEMBER);
		// Each person goes through removeMember, so the last-admin rule applies to each one in
		// turn.
		for (final PersonId personId : personIds) {
			removeMember(entityId, personId);
		}
	}

	@Override
	public void addUnallowedUsersToMemberList(final EntityId entityId, final Set<PersonId> personIds, final AuthorizationContext authCtx) {
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_RECOMMEND_AS_TASK);
		for (final PersonId personId : personIds) {
			// Persons already holding a member or admin role are skipped, so makeMember does not
			// rewrite their roles.
			if (!isMember(_memberDAO.getRoles(entityId, personId))) {
				makeMember(entityId, personId);
			}
		}
	}

	@Override
	public void leaveEntities(final ImmutableSet<EntityId> entityIds, final PersonId personId, final MemberChangeOptions options,
			final AuthorizationContext authCtx) {
		for (final EntityId entityId : entityIds) {
			// Each entity goes through leaveEntity and so gets its own entity load and check.
			leaveEntity(entityId, personId, authCtx);
		}
	}

	@Override
	public void moveToMemberList(final EntityId entityId, final Set<PersonId> personIds, final MemberChangeOptions options,
			final AuthorizationContext authCtx) {
		authCtx.check(new EntityItem(_entityService.getByIdNotNull(entityId)), StaticEntityAction.ENTITY_MANAGE_MEMBER);
		for (final PersonId personId : personIds) {
			// Every person is made a member whatever he held before; only admin roles survive.
			makeMember(entityId, personId);
		}
	}

	@Override
	@Nonnull
	public ImmutableMultiset<AddMemberResultKey> managerAssignRoleToPerson(final EntityId entityId, final ImmutableSet<PersonId> personIds,
			final EntityMemberRole role, final MemberChangeOptions options, final AuthorizationContext authCtx) {
		authCtx.check(new EntityItem(_entityService.getByIdNotNull(entityId)), StaticEntityAction.ENTITY_MANAGE_MEMBER);
		// MEMBER is the only role accepted.
		if (role != EntityMemberRole.MEMBER) {
			throw new PermissionDeniedException(role + " is no member role");
		}
		final ImmutableMultiset.Builder<AddMemberResultKey> result = ImmutableMultiset.builder();
		for (final PersonId personId : personIds) {
			// The multiset counts outcomes: three persons of whom one is already a member give
			// ALREADY_MEMBER once and MEMBER_ADDED twice.
			if (isMember(_memberDAO.getRoles(entityId, personId))) {
				result.add(AddMemberResultKey.ALREADY_MEMBER);
			} else {
				makeMember(entityId, personId);
				result.add(AddMemberResultKey.MEMBER_ADDED);
			}
		}
		return result.build();
	}

	/**
	 * Gives the person the member role in place of his status roles; admin roles stay.
	 */
	private void makeMember(final EntityId entityId, final PersonId personId) {
		// Example: an admin role plus HAS_INVITATION becomes that admin role plus MEMBER.
		final Set<EntityMemberRole> roles = new HashSet<>();
		for (final EntityMemberRole role : _memberDAO.getRoles(entityId, personId)) {
			if (EntityItemRelationResolver.isAdminRole(role)) {
				roles.add(role);
			}
		}
		roles.add(EntityMemberRole.MEMBER);
		_memberDAO.setRoles(entityId, personId, roles);
	}

	/**
	 * Takes all roles of the person in the entity; the last admin cannot go.
	 */
	private void removeMember(final EntityId entityId, final PersonId personId) {
		final ImmutableSet<EntityMemberRole> roles = _memberDAO.getRoles(entityId, personId);
		// Counts members holding ADMIN; if this person holds ADMIN and the count is 1, he is the
		// only one. CO_ADMIN is not counted, so with two admins one may go.
		if (roles.contains(EntityMemberRole.ADMIN) && _memberDAO.getMembers(entityId).values().stream()
				.filter(r -> r.contains(EntityMemberRole.ADMIN)).count() == 1) {
			throw new PermissionDeniedException("person " + personId + " is the last admin of " + entityId);
		}
		// An empty role set is written, leaving the person no role in the entity.
		_memberDAO.setRoles(entityId, personId, ImmutableSet.<EntityMemberRole>of());
	}

	private static boolean isMember(@Nonnull final Set<EntityMemberRole> roles) {
		// Admin roles count as membership as well as member roles.
		return roles.stream().anyMatch(r -> EntityItemRelationResolver.isMemberRole(r) || EntityItemRelationResolver.isAdminRole(r));
	}
}
