package de.braretix.onx.authorization.business;

import javax.annotation.Nonnull;

/**
 * How a person stands to one item, from the weakest to the strongest relation; a stronger relation
 * includes the weaker ones.
 */
public enum ItemRelation {
	/** May see the item. */
	VIEWER,
	/** Takes part in the item (member of an entity, participant of a conversation). */
	MEMBER,
	/** Made the item or is the person the item stands for (own profile). */
	OWNER,
	/** Manages the item (admin or co-admin of an entity). */
	ADMIN;

	/**
	 * Whether this relation is at least the given one.
	 */
	public boolean includes(@Nonnull final ItemRelation required) {
		// Depends on the constant order: ADMIN includes MEMBER, VIEWER does not include MEMBER.
		// Reordering changes every relation check.
		return ordinal() >= required.ordinal();
	}
}
