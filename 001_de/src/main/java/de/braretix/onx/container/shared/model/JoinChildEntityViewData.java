package de.braretix.onx.container.shared.model;

import de.braretix.onx.common.shared.model.ListAndCount;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The join dialog of an entity's children of one type: the entity itself and one page of its
 * children, each with its {@link EntityMembershipInfo}.
 */
public class JoinChildEntityViewData implements Serializable {

	private static final long serialVersionUID = 1L;

	private EntityType _childType;
	private EntityMembershipInfo _currentEntity;
	/**
	 * Offset and limit describe the page held in the list, whose count is that of all children.
	 */
	private int _offset;
	private int _limit;
	private ListAndCount<EntityMembershipInfo> _entityMembershipInfos;

	/** The type of the children shown. */
	public EntityType getChildType() {
		return _childType;
	}

	public void setChildType(@Nonnull final EntityType childType) {
		_childType = childType;
	}

	/** The entity whose children are shown. */
	public EntityMembershipInfo getCurrentEntity() {
		return _currentEntity;
	}

	public void setCurrentEntity(@Nonnull final EntityMembershipInfo currentEntity) {
		_currentEntity = currentEntity;
	}

	public int getOffset() {
		return _offset;
	}

	public void setOffset(final int offset) {
		_offset = offset;
	}

	public int getLimit() {
		return _limit;
	}

	public void setLimit(final int limit) {
		_limit = limit;
	}

	/** The page of children, with the number of all children. */
	public ListAndCount<EntityMembershipInfo> getEntityMembershipInfos() {
		return _entityMembershipInfos;
	}

	public void setEntityMembershipInfos(@Nonnull final ListAndCount<EntityMembershipInfo> entityMembershipInfos) {
		_entityMembershipInfos = entityMembershipInfos;
	}
}
