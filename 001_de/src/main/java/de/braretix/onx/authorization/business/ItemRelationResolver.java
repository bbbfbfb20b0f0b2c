package de.braretix.onx.authorization.business;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Tells how persons stand to the items of some types (for example the entity members and admins).
 * Each area that stores items registers one as a Spring bean; the authorization context asks it for
 * item actions. Items of a type without resolver are visible to every user and owned by none.
 */
public interface ItemRelationResolver {

	/**
	 * The item types this resolver answers for.
	 */
	@Nonnull
	ImmutableSet<ItemType> getItemTypes();

	/**
	 * The relation of the person to the item.
	 *
	 * @return null if the item does not exist or the person may not see it
	 */
	@CheckForNull
	ItemRelation getRelation(@Nonnull ItemId itemId, @Nonnull PersonId personId);

	/**
	 * Whether the state of the item lets the person do the action at all, whatever his roles and
	 * relation (a contact request, for example, goes only to a person who is no contact yet).
	 */
	default boolean allows(@Nonnull final ItemId itemId, @Nonnull final PersonId personId, @Nonnull final Action action) {
		// Asked before roles and relations and only for a logged in user, so returning false here
		// denies even superadmins.
		return true;
	}
}
