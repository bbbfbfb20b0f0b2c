package de.braretix.onx.person.business;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.ItemRelation;
import de.braretix.onx.authorization.business.ItemRelationResolver;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;

/**
 * How persons stand to profiles: every profile is visible to every user, and the contact actions
 * follow the contact state ({@link FriendsService}): a contact request goes only to a person who is
 * neither a contact nor asked already (nor has asked the user: he accepts or declines that request), and only an
 * open request can be taken back.
 */
@Component
@ParametersAreNonnullByDefault
public class ContactRelationResolver implements ItemRelationResolver {

	private final FriendsService _friendsService;

	@Autowired
	public ContactRelationResolver(final FriendsService friendsService) {
		_friendsService = friendsService;
	}

	@Override
	@Nonnull
	public ImmutableSet<ItemType> getItemTypes() {
		return ImmutableSet.of(ItemType.PROFILE);
	}

	@Override
	@CheckForNull
	public ItemRelation getRelation(final ItemId itemId, final PersonId personId) {
		// The same relation for every person and every profile, whatever the ids.
		return ItemRelation.VIEWER;
	}

	@Override
	public boolean allows(final ItemId itemId, final PersonId personId, final Action action) {
		// Only profile ids come here, because getItemTypes names only PROFILE. Any other id type
		// fails this cast with a ClassCastException.
		final PersonId contactId = ((ProfileId) itemId).asPersonId();
		if (StaticAction.PERSON_ADD_CONTACT.equals(action)) {
			// Not oneself, not a contact yet, and no open request in either direction. A request
			// from the other person is answered by accepting or declining it, not by asking back.
			return !personId.equals(contactId) && !_friendsService.isFriendOf(personId, contactId)
					&& !_friendsService.hasInvited(personId, contactId) && !_friendsService.hasInvited(contactId, personId);
		}
		if (StaticAction.PERSON_REMOVE_CONTACT.equals(action)) {
			return _friendsService.isFriendOf(personId, contactId);
		}
		if (StaticAction.PERSON_REMOVE_INVITATION.equals(action)) {
			// Only the user's own open request to the other person, not a request the other person
			// sent.
			return _friendsService.hasInvited(personId, contactId);
		}
		// Every other action is allowed here.
		return true;
	}
}
