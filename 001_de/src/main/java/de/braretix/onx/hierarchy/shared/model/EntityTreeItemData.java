package de.braretix.onx.hierarchy.shared.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.container.shared.model.EntityInfo;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * One node of an entity tree: the entity, how many children it has, and those children that are
 * loaded already (the rest are loaded when the node is opened).
 */
public class EntityTreeItemData implements Serializable {

	private static final long serialVersionUID = 1L;

	private EntityInfo _entity;
	/**
	 * Can be larger than _childs.size(), because children not yet loaded count here too. A node
	 * with count 5 and 2 loaded still has 3 to fetch.
	 */
	private int _childCount;
	private ImmutableList<EntityTreeItemData> _childs;

	/** For GWT serialization only. */
	protected EntityTreeItemData() {
	}

	/**
	 * @param entity the entity of the node
	 * @param childCount the number of its children in the tree
	 * @param childs the loaded children
	 */
	public EntityTreeItemData(@Nonnull final EntityInfo entity, final int childCount, @Nonnull final ImmutableList<EntityTreeItemData> childs) {
		_entity = entity;
		_childCount = childCount;
		_childs = childs;
	}

	@Nonnull
	public EntityInfo getEntity() {
		return _entity;
	}

	/** The number of children of the entity in the tree, loaded or not. */
	public int getChildCount() {
		return _childCount;
	}

	/** The children loaded with this node. */
	@Nonnull
	public ImmutableList<EntityTreeItemData> getChilds() {
		return _childs;
	}

	@Override
	public String toString() {
		// Shows the total beside the loaded number. For example, "4 children, 0 loaded" means none
		// of the four came with the node.
		return "EntityTreeItemData[" + _entity + ", " + _childCount + " children, " + _childs.size() + " loaded]";
	}
}
