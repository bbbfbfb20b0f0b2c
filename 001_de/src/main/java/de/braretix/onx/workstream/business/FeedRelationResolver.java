package de.braretix.onx.workstream.business;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.ItemRelation;
import de.braretix.onx.authorization.business.ItemRelationResolver;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Component;

/**
 * The feeds of the apps are open to every user: each takes part in them (reads and posts); pinning stays with
 * the admins.
 */
@Component
@ParametersAreNonnullByDefault
public class FeedRelationResolver implements ItemRelationResolver {

	@Override
	@Nonnull
	public ImmutableSet<ItemType> getItemTypes() {
		// This resolver answers only for app feeds.
		return ImmutableSet.of(ItemType.FEED);
	}

	@Override
	@Nonnull
	public ItemRelation getRelation(final ItemId itemId, final PersonId personId) {
		// Every person gets member standing on every feed, whatever the item id or person id;
		// pinning is left to the rights of admins.
		return ItemRelation.MEMBER;
	}
}
