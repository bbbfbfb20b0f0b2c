package de.braretix.onx.container.business;

import javax.annotation.Nonnull;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.container.shared.model.db.EmailModel;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Mails to the members of an entity.
 */
@ParametersAreNonnullByDefault
public interface EntityMemberNotificationService {

	/**
	 * Mails the message to every person (but the sender) who holds one of the roles in the entity,
	 * with a link to the entity. (The caller checks the permission.)
	 *
	 * @param locale the language of the sender
	 */
	void sendMessageToEntityMembers(PersonId senderId, EntityId entityId, ImmutableSet<EntityMemberRole> toMemberOfRoles, String subject,
			String message, String locale);

	/**
	 * A mail to the admins and co-admins of the entity about it, for the user's own mail program:
	 * their addresses, the entity's name as subject and its link as text.
	 *
	 * @throws com.ellebex.toro.common.shared.model.InvalidIdServiceException if there is no such entity
	 */
	@Nonnull
	EmailModel getEmailModelForFeedbackEmailToAdmins(AuthorizationCheckContext authCtx, EntityId entityId);
}
