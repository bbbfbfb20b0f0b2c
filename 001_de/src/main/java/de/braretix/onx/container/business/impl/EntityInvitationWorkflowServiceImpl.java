/*
 * Invites persons into an entity and hands the rejection of an invitation to the member workflow
 * service. An invitation first checks the invite action, which is the event form or the plain form
 * depending on the entity's member workflow, and then the entity's inviting privacy setting. It
 * then sorts each person into one of three outcomes: a pending join request is granted, an
 * existing invitation or membership is left as it is, and otherwise an invitation role is written.
 * The outcomes are returned as counts.
 */
package de.braretix.onx.container.business.impl;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.container.business.EntityInvitationWorkflowService;
import de.braretix.onx.container.business.EntityMemberWorkflowService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberWorkflow;
import de.braretix.onx.container.shared.model.InvitationResultKey;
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
 * {@link EntityInvitationWorkflowService} over the member store. Who may invite is the inviting
 * privacy setting of the entity (members, unless set otherwise); admins always may.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityInvitationWorkflowServiceImpl implements EntityInvitationWorkflowService {

	private final EntityService _entityService;
	private final EntityDAO _entityDAO;
	private final EntityMemberDAO _memberDAO;
	private final EntityConfigService _entityConfigService;
	private final EntityItemRelationResolver _relationResolver;
	private final EntityMemberWorkflowService _memberWorkflowService;

	@Autowired
	public EntityInvitationWorkflowServiceImpl(final EntityService entityService, final EntityDAO entityDAO, final EntityMemberDAO memberDAO,
			final EntityConfigService entityConfigService, final EntityItemRelationResolver relationResolver,
			final EntityMemberWorkflowService memberWorkflowService) {
		_entityService = entityService;
		_entityDAO = entityDAO;
		_memberDAO = memberDAO;
		_entityConfigService = entityConfigService;
		_relationResolver = relationResolver;
		_memberWorkflowService = memberWorkflowService;
	}

	@Override
	@Nonnull
	public ImmutableMultiset<InvitationResultKey> invitePersons(final AuthorizationContext authCtx, final ImmutableSet<PersonId> personIds,
			final EntityId entityId, final String message, final ImmutableSet<ComponentType> selectedEditorTypes) {
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		// The member workflow decides both the action checked and the invitation role written.
		final boolean event = _entityConfigService.getMemberWorkflow(entity.getType()) == EntityMemberWorkflow.EVENT;
		authCtx.check(new EntityItem(entity), event ? StaticEntityAction.EVENT_INVITE : StaticEntityAction.ENTITY_INVITE);
		// The privacy check comes after the action check, so both must pass.
		checkInvitingSetting(entity, authCtx.getUserId());
		final EntityMemberRole invited = event ? EntityMemberRole.EVENT_IS_INVITED : EntityMemberRole.HAS_INVITATION;
		final ImmutableMultiset.Builder<InvitationResultKey> result = ImmutableMultiset.builder();
		// The persons form a set, so each person yields exactly one outcome.
		for (final PersonId personId : personIds) {
			final ImmutableSet<EntityMemberRole> roles = _memberDAO.getRoles(entityId, personId);
			// A person who asked to join becomes a member at once, without an invitation.
			if (roles.contains(EntityMemberRole.HAS_SENT_JOINREQUEST)) {
				final Set<EntityMemberRole> granted = new HashSet<>(roles);
				granted.remove(EntityMemberRole.HAS_SENT_JOINREQUEST);
				granted.add(EntityMemberRole.MEMBER);
				_memberDAO.setRoles(entityId, personId, granted);
				result.add(InvitationResultKey.GRANT_TO_MEMBER);
			} else if (roles.contains(invited) || roles.stream()
					.anyMatch(r -> EntityItemRelationResolver.isMemberRole(r) || EntityItemRelationResolver.isAdminRole(r))) {
				result.add(InvitationResultKey.ALREADY_INVITED_INTERNAL);
			} else {
				// Earlier rejections are cleared, so a person who once declined can be invited
				// again.
				final Set<EntityMemberRole> withInvitation = new HashSet<>(roles);
				withInvitation.remove(EntityMemberRole.HAS_REJECTED);
				withInvitation.remove(EntityMemberRole.EVENT_HAS_REJECTED_INVITATION);
				withInvitation.add(invited);
				_memberDAO.setRoles(entityId, personId, withInvitation);
				result.add(InvitationResultKey.INVITED_INTERNAL);
			}
		}
		// The counts tell the caller how many persons ended in each outcome.
		return result.build();
	}

	private void checkInvitingSetting(final DBEntity entity, final PersonId userId) {
		// Effective roles include those inherited through parent links, so an admin of an
		// inheriting parent may invite here.
		final ImmutableSet<EntityMemberRole> roles = _relationResolver.getEffectiveRoles(entity, userId);
		if (roles.stream().anyMatch(EntityItemRelationResolver::isAdminRole)) {
			return;
		}
		final ImmutableSet<String> inviting = _entityDAO.getPrivacySettings(entity.getId()).get(DBPrivacyType.INVITING);
		// Inviting is allowed when the setting lets all users through or names one of the user's
		// roles; otherwise the whole invitation fails before any person is handled.
		if (!inviting.contains(EntityItemRelationResolver.ALL_USERS) && roles.stream().noneMatch(r -> inviting.contains(r.getName()))) {
			throw new PermissionDeniedException("user " + userId + " may not invite to " + entity.getId());
		}
	}

	@Override
	public void rejectInvitation(final EntityId entityId, final AuthorizationContext authCtx) {
		// Rejection is not split by event or plain workflow here; the member workflow service
		// handles it.
		_memberWorkflowService.rejectInvitationToEntity(entityId, authCtx);
	}
}
