package de.braretix.onx.hierarchy.shared.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * An entity tree as a page shows it first: its top nodes (with the loaded children), the entity
 * types it holds and the entities that always stay open.
 */
public class EntityTreeData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the top level of the tree; deeper nodes hang below each item's getChilds.
	 */
	private ImmutableList<EntityTreeItemData> _childTree;
	private ImmutableSet<EntityType> _entityTypes;
	private ImmutableSet<EntityId> _fixedItems;

	/** For GWT serialization only. */
	protected EntityTreeData() {
	}

	/**
	 * @param childTree the top nodes of the tree
	 * @param entityTypes the types of the entities of the tree
	 * @param fixedItems the entities whose nodes stay open
	 */
	public EntityTreeData(@Nonnull final ImmutableList<EntityTreeItemData> childTree, @Nonnull final ImmutableSet<EntityType> entityTypes,
			@Nonnull final ImmutableSet<EntityId> fixedItems) {
		// Stored as given, not copied; the Guava immutable types keep callers from changing the
		// tree afterwards.
		_childTree = childTree;
		_entityTypes = entityTypes;
		_fixedItems = fixedItems;
	}

	@Nonnull
	public ImmutableList<EntityTreeItemData> getChildTree() {
		return _childTree;
	}

	@Nonnull
	public ImmutableSet<EntityType> getEntityTypes() {
		return _entityTypes;
	}

	@Nonnull
	public ImmutableSet<EntityId> getFixedItems() {
		return _fixedItems;
	}
}
