/*
 * Lists the ids of an entity's children, either only direct ones or the whole subtree. The
 * children are collected depth-first from the store, filtered by type and then sorted by the
 * requested sort type. Without sorting, the result keeps the collection order: each child followed
 * by its own subtree, and only then the next child.
 */
package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.business.EntityChildrenService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.searchnew.shared.model.SortType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityChildrenService} over the entity store.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityChildrenServiceImpl implements EntityChildrenService {

	private final EntityDAO _entityDAO;

	@Autowired
	public EntityChildrenServiceImpl(final EntityDAO entityDAO) {
		_entityDAO = entityDAO;
	}

	@Override
	@Nonnull
	public ImmutableList<EntityId> getChildrenIds(final EntityId parentId, final ImmutableSet<EntityType> types, final boolean directOnly,
			final SortType sortType) {
		final List<DBEntity> children = new ArrayList<>();
		// The type filter runs after the walk, so a child of an unwanted type is still descended
		// into and its matching descendants are kept.
		collectChildren(parentId, directOnly, new HashSet<EntityId>(), children);
		children.removeIf(child -> !types.contains(child.getType()));
		if (sortType == SortType.ALPHABETICAL) {
			// Names compare ignoring case, and entities without a name come first.
			children.sort(Comparator.comparing(DBEntity::getName, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)));
		} else if (sortType == SortType.TIME_ASCENDING || sortType == SortType.TIME_DESCENDING) {
			// Entities without a start time go last in ascending order. Reversing the comparator
			// moves them first in descending order. Other sort types keep the collection order.
			final Comparator<DBEntity> byStart = Comparator.comparing(DBEntity::getStartAt, Comparator.nullsLast(Comparator.naturalOrder()));
			children.sort(sortType == SortType.TIME_ASCENDING ? byStart : byStart.reversed());
		}
		final ImmutableList.Builder<EntityId> result = ImmutableList.builder();
		for (final DBEntity child : children) {
			result.add(child.getId());
		}
		return result.build();
	}

	/**
	 * Recurses depth-first, adding into result. The shared found set skips any entity already
	 * reached, so an entity linked under two parents appears once, and a cycle cannot recurse
	 * forever.
	 */
	private void collectChildren(final EntityId parentId, final boolean directOnly, final Set<EntityId> found, final List<DBEntity> result) {
		for (final DBEntity child : _entityDAO.findChildren(parentId)) {
			if (!found.add(child.getId())) {
				continue;
			}
			result.add(child);
			if (!directOnly) {
				collectChildren(child.getId(), false, found, result);
			}
		}
	}
}
