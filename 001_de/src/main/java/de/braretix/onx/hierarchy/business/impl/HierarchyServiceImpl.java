/*
 * Builds the entity tree nodes that the hierarchy view shows, from the parent and child links in
 * _entityDAO and the entity infos from _entityService. Each child list comes from children(),
 * which keeps the DAO's children of the wanted types, drops the infos that are not visible and
 * sorts the rest by name. getDirectChildEntityTree returns one level, with a child count for each
 * node. getEntityTreeWithParentNodeByEntityId first walks up through visibleParent to collect a
 * top-first path, then node() rebuilds that path downwards and expands only the nodes on it.
 */
package de.braretix.onx.hierarchy.business.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.hierarchy.business.HierarchyService;
import de.braretix.onx.hierarchy.shared.model.EntityTreeItemData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link HierarchyService} over the entity store.
 */
@Service
@ParametersAreNonnullByDefault
public class HierarchyServiceImpl implements HierarchyService {

	/**
	 * Raw records and their links are read here; names and visibility come from _entityService.
	 */
	private final EntityDAO _entityDAO;
	private final EntityService _entityService;

	@Autowired
	public HierarchyServiceImpl(final EntityDAO entityDAO, final EntityService entityService) {
		_entityDAO = entityDAO;
		_entityService = entityService;
	}

	@Override
	@Nonnull
	public ImmutableList<EntityTreeItemData> getDirectChildEntityTree(final EntityId parentId, final ImmutableSet<EntityType> typesForTree,
			final AuthorizationContext authCtx) {
		final ImmutableList.Builder<EntityTreeItemData> result = ImmutableList.builder();
		for (final EntityInfo child : children(parentId, typesForTree, authCtx)) {
			// The count comes from a full children() call, so it uses the same type and visibility
			// filter as the list, at the cost of one more lookup per child.
			result.add(new EntityTreeItemData(child, children(child.getId(), typesForTree, authCtx).size(),
					ImmutableList.<EntityTreeItemData>of()));
		}
		return result.build();
	}

	@Override
	@Nonnull
	public ImmutableList<EntityTreeItemData> getEntityTreeWithParentNodeByEntityId(final EntityId id,
			final ImmutableSet<EntityType> treeEntityTypes, final AuthorizationContext authCtx) {
		final EntityInfo entity = _entityService.getInfoById(id, authCtx);
		// An unknown or invisible entity gives an empty list rather than a tree with a single
		// node.
		if (entity == null || !entity.isVisible()) {
			return ImmutableList.of();
		}
		// the way up from the entity to its top parent
		final List<EntityId> path = new ArrayList<>();
		// This stops the walk on a cycle of parent links. For A→B→A: path becomes [A], then [B,
		// A]; A is then already seen, so B is taken as the top.
		final Set<EntityId> seen = new HashSet<>();
		EntityId current = id;
		while (current != null && seen.add(current)) {
			// Inserting at the front puts the top parent at path[0] and the entity itself last.
			path.add(0, current);
			current = visibleParent(current, treeEntityTypes, authCtx);
		}
		return ImmutableList.of(node(path, 0, treeEntityTypes, authCtx));
	}

	/**
	 * The node of path[index], with its children loaded if the path goes on below it.
	 */
	@Nonnull
	private EntityTreeItemData node(final List<EntityId> path, final int index, final ImmutableSet<EntityType> types,
			final AuthorizationContext authCtx) {
		final EntityId id = path.get(index);
		final ImmutableList<EntityInfo> children = children(id, types, authCtx);
		final ImmutableList.Builder<EntityTreeItemData> loaded = ImmutableList.builder();
		// The last path entry, which is the entity, gets its count but no loaded children. If the
		// next path entry is not among the filtered children, the path is not loaded below this
		// node.
		if (index + 1 < path.size()) {
			for (final EntityInfo child : children) {
				if (child.getId().equals(path.get(index + 1))) {
					loaded.add(node(path, index + 1, types, authCtx));
				} else {
					loaded.add(new EntityTreeItemData(child, children(child.getId(), types, authCtx).size(),
							ImmutableList.<EntityTreeItemData>of()));
				}
			}
		}
		return new EntityTreeItemData(_entityService.getInfoById(id, authCtx), children.size(), loaded.build());
	}

	/**
	 * The first parent of the entity of the tree's types that the user may see, null for none.
	 */
	@CheckForNull
	private EntityId visibleParent(final EntityId id, final ImmutableSet<EntityType> types, final AuthorizationContext authCtx) {
		final DBEntity entity = _entityDAO.findById(id);
		if (entity == null) {
			return null;
		}
		// When several linked entities qualify, the first one in the map's iteration order wins.
		// Read permission is checked here instead of isVisible.
		for (final DBEntity parent : _entityDAO.findByIds(entity.getLinkedEntityIds()).values()) {
			if (types.contains(parent.getType()) && authCtx.may(new EntityItem(parent), StaticEntityAction.ENTITY_READ_DETAILS)) {
				return parent.getId();
			}
		}
		return null;
	}

	/**
	 * The children of the entity of the given types that the user may see, sorted by name.
	 */
	@Nonnull
	private ImmutableList<EntityInfo> children(final EntityId parentId, final ImmutableSet<EntityType> types,
			final AuthorizationContext authCtx) {
		final List<EntityId> ids = new ArrayList<>();
		// Filtering by type before loading the infos keeps other types out of the info lookup.
		for (final DBEntity child : _entityDAO.findChildren(parentId)) {
			if (types.contains(child.getType())) {
				ids.add(child.getId());
			}
		}
		final List<EntityInfo> infos = new ArrayList<>();
		for (final EntityInfo info : _entityService.getInfosByIdsOrdered(ids, authCtx)) {
			if (info.isVisible()) {
				infos.add(info);
			}
		}
		// This case-insensitive sort replaces the service's order; List.sort is stable, so equal
		// names keep that order.
		infos.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
		return ImmutableList.copyOf(infos);
	}
}
