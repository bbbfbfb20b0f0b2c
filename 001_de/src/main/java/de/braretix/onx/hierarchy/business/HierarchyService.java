package de.braretix.onx.hierarchy.business;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.hierarchy.shared.model.EntityTreeItemData;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The tree of the entities along their parent links, limited to some entity types and to the
 * entities the user may see.
 */
@ParametersAreNonnullByDefault
public interface HierarchyService {

	/**
	 * The children of the entity of the given types, sorted by name, each with its number of
	 * children (not loaded).
	 */
	@Nonnull
	ImmutableList<EntityTreeItemData> getDirectChildEntityTree(EntityId parentId, ImmutableSet<EntityType> typesForTree, AuthorizationContext authCtx);

	/**
	 * The tree from the top parent of the entity down to the entity: the top node, whose loaded
	 * children are its children, among them the next node on the way to the entity with its
	 * children loaded, and so on. An entity without parent of the given types is its own top node.
	 */
	@Nonnull
	ImmutableList<EntityTreeItemData> getEntityTreeWithParentNodeByEntityId(EntityId id, ImmutableSet<EntityType> treeEntityTypes,
			AuthorizationContext authCtx);
}
