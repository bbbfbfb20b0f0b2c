/*
 * Turns ids into items. Entity ids are looked up in the EntityDAO and wrapped as EntityItem, while
 * getById also builds feed items straight from a feed id and profile items from the person a
 * profile id points to. Only getById knows feeds and profiles; getByIdNonNull and getByIds handle
 * entity ids alone. Each entity lookup gets a copy from EntityDAO, so changing the entity inside a
 * returned item does not touch the store.
 */
package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableMap;

import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.container.business.ItemService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.container.shared.server.model.Item;

import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link ItemService} over the entity store; {@link #getById} also knows the profiles of the persons and the feeds of the apps.
 */
@Service
@ParametersAreNonnullByDefault
public class ItemServiceImpl implements ItemService {

	private final EntityDAO _entityDAO;

	@Autowired
	public ItemServiceImpl(final EntityDAO entityDAO) {
		_entityDAO = entityDAO;
	}

	@Override
	@CheckForNull
	public Item<? extends ItemId> getById(final ItemId id) {
		// Feed ids get no store lookup here: the item is built from the id alone, so this branch
		// never returns null.
		if (id instanceof de.braretix.onx.workstream.shared.model.FeedId) {
			return new de.braretix.onx.workstream.business.FeedItem((de.braretix.onx.workstream.shared.model.FeedId) id);
		}
		if (id instanceof de.braretix.onx.common.shared.model.ProfileId) {
			// The profile id is turned into its person's id, and an unknown person gives null.
			// _personStore is set by field injection after construction, unlike _entityDAO.
			final de.braretix.onx.person.model.DBPerson person =
					_personStore.getById(((de.braretix.onx.common.shared.model.ProfileId) id).asPersonId());
			return person == null ? null : new de.braretix.onx.person.shared.server.model.ProfileItem(person);
		}
		// Ids of any other kind give null here, while getByIdNonNull throws for them.
		if (!(id instanceof EntityId)) {
			return null;
		}
		final DBEntity entity = _entityDAO.findById((EntityId) id);
		return entity == null ? null : new EntityItem(entity);
	}

	@Override
	@Nonnull
	public Item<? extends GlobalId> getByIdNonNull(final GlobalId id) {
		if (id instanceof EntityId) {
			final DBEntity entity = _entityDAO.findById((EntityId) id);
			if (entity != null) {
				return new EntityItem(entity);
			}
		}
		// Reached for non-entity ids and for unknown entity ids alike, so the exception does not
		// tell the two cases apart.
		throw new InvalidIDException(id, "item");
	}

	@Override
	@Nonnull
	public ImmutableMap<GlobalId, Item<? extends GlobalId>> getByIds(final Set<? extends GlobalId> ids) {
		final ImmutableMap.Builder<GlobalId, Item<? extends GlobalId>> result = ImmutableMap.builder();
		for (final GlobalId id : ids) {
			// Non-entity ids and unknown entities are skipped without error, so the map can be
			// smaller than the set. For example, three ids of which one is a feed id and one is
			// unknown give one entry.
			if (id instanceof EntityId) {
				final DBEntity entity = _entityDAO.findById((EntityId) id);
				if (entity != null) {
					result.put(id, new EntityItem(entity));
				}
			}
		}
		return result.build();
	}

	/** The persons, whose profiles are items too (their feeds). */
	@Autowired
	private de.braretix.onx.person.business.impl.PersonStore _personStore;
}
