package de.braretix.onx.hierarchy.shared.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.ModuleData;

import javax.annotation.Nonnull;

/**
 * The data of the hierarchy module of an entity page: the tree of the entity's children and the
 * child entities the user may create there.
 */
public class HierarchyModuleData implements ModuleData {

	private static final long serialVersionUID = 1L;

	private EntityTreeData _entityTreeData;
	/**
	 * Each entry is a create action the user may take, not a type. An empty set means nothing may
	 * be created here.
	 */
	private ImmutableSet<Action> _createPermissions;

	/** For GWT serialization only. */
	protected HierarchyModuleData() {
	}

	/**
	 * @param entityTreeData the tree below the entity
	 * @param createPermissions the create actions (per child type) the user may do
	 */
	public HierarchyModuleData(@Nonnull final EntityTreeData entityTreeData, @Nonnull final ImmutableSet<Action> createPermissions) {
		// Stored as given; the set is immutable, so it needs no copy.
		_entityTreeData = entityTreeData;
		_createPermissions = createPermissions;
	}

	@Nonnull
	public EntityTreeData getEntityTreeData() {
		return _entityTreeData;
	}

	@Nonnull
	public ImmutableSet<Action> getCreatePermissions() {
		return _createPermissions;
	}
}
