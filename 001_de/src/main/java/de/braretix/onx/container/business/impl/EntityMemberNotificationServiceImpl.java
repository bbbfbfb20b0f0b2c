/*
 * Mails the members of an entity and gathers the admins' addresses for a feedback mail. Both
 * operations walk the member store's members of the entity, look each one up as a person and leave
 * out persons that are missing, blocked or without an email address. Sending does no permission
 * check of its own, while the feedback model requires the read right on the entity.
 */
package de.braretix.onx.container.business.impl;

import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableList;
import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.shared.model.EntityMemberRoles;
import de.braretix.onx.container.shared.model.db.EmailModel;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import de.braretix.onx.common.business.InternalLinkService;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.business.EntityMemberNotificationService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.mail.business.MailManager;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;

import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityMemberNotificationService} that mails through the {@link MailManager}.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityMemberNotificationServiceImpl implements EntityMemberNotificationService {

	private final EntityService _entityService;
	private final EntityMemberDAO _memberDAO;
	private final PersonService _personService;
	private final MailManager _mailManager;
	private final InternalLinkService _internalLinkService;

	@Autowired
	public EntityMemberNotificationServiceImpl(final EntityService entityService, final EntityMemberDAO memberDAO,
			final PersonService personService, final MailManager mailManager, final InternalLinkService internalLinkService) {
		_entityService = entityService;
		_memberDAO = memberDAO;
		_personService = personService;
		_mailManager = mailManager;
		_internalLinkService = internalLinkService;
	}

	@Override
	public void sendMessageToEntityMembers(final PersonId senderId, final EntityId entityId, final ImmutableSet<EntityMemberRole> toMemberOfRoles,
			final String subject, final String message, final String locale) {
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		// The sender may not be found; the signature then leaves out the name.
		final DBPerson sender = _personService.getPersonById(senderId);
		// For sender "A B" and entity "Club" the text is the message, a blank line, "-- ", then "A
		// B, Club: " followed by the entity URL; the same text goes to every recipient.
		final String text = message + "\n\n-- \n" + (sender == null ? "" : sender.getFullName() + ", ") + entity.getName() + ": "
				+ _internalLinkService.getEntityUrl(entityId, InternalLinkService.LinkType.URL);
		for (final Map.Entry<PersonId, ImmutableSet<EntityMemberRole>> member : _memberDAO.getMembers(entityId).entrySet()) {
			// The sender never receives the message, and a member is mailed only when they hold at
			// least one of the selected roles; an empty role set reaches no one.
			if (member.getKey().equals(senderId) || Sets.intersection(member.getValue(), toMemberOfRoles).isEmpty()) {
				continue;
			}
			final DBPerson person = _personService.getPersonById(member.getKey());
			if (person != null && !person.isBlocked() && person.getEmail() != null) {
				// One mail is sent per recipient.
				_mailManager.send(person.getEmail(), subject, text);
			}
		}
	}

	@Override
	@Nonnull
	public EmailModel getEmailModelForFeedbackEmailToAdmins(final AuthorizationCheckContext authCtx, final EntityId entityId) {
		// The read right is checked before the entity is loaded.
		authCtx.check(entityId, StaticEntityAction.ENTITY_READ_DETAILS);
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		final ImmutableList.Builder<String> addresses = ImmutableList.builder();
		for (final Map.Entry<PersonId, ImmutableSet<EntityMemberRole>> member : _memberDAO.getMembers(entityId).entrySet()) {
			// Only members whose roles mark them as admin or co-admin contribute an address.
			if (!EntityMemberRoles.isAdminOrCoAdmin(member.getValue())) {
				continue;
			}
			final DBPerson person = _personService.getPersonById(member.getKey());
			if (person != null && !person.isBlocked() && person.getEmail() != null) {
				addresses.add(person.getEmail());
			}
		}
		// No mail is sent here; the caller gets the addresses, the entity name and the entity URL,
		// and the address list may be empty.
		return new EmailModel(addresses.build(), entity.getName(), _internalLinkService.getEntityUrl(entityId, InternalLinkService.LinkType.URL));
	}
}
