package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.InvitationResultKey;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Invitations of persons to entities (to events: invitations to attend).
 */
@ParametersAreNonnullByDefault
public interface EntityInvitationWorkflowService {

	/**
	 * Invites the persons to the entity: a person who asked to join becomes a member, a member or
	 * invited person is skipped, every other person is invited.
	 *
	 * @param message the text of the invitation
	 * @param selectedEditorTypes the components the invitation points to
	 * @return per person what was done
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user may not
	 *             invite to the entity
	 */
	@Nonnull
	ImmutableMultiset<InvitationResultKey> invitePersons(AuthorizationContext authCtx, ImmutableSet<PersonId> personIds, EntityId entityId,
			String message, ImmutableSet<ComponentType> selectedEditorTypes);

	/**
	 * Turns down the invitation of the user to the entity.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without invitation
	 */
	void rejectInvitation(EntityId entityId, AuthorizationContext authCtx);
}
