/*
 * Mutable holder for a parent entity's EntityInfo plus two flags saying whether admins and members
 * are inherited from it. It also provides three Guava functions that map a holder to the parent's
 * type, id or name for use in collection transforms.
 */
package de.braretix.onx.container.presentation.client;

import com.google.common.base.Function;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.util.shared.NullPermeableFunction;

public class EntityParent {

	/**
	 * Each of the three functions reads through getParentEntity, so applySafe needs a holder whose
	 * parent entity is non-null.
	 */
	public static final Function<EntityParent, EntityType> TO_ENTITY_TYPE = new NullPermeableFunction<EntityParent, EntityType>() {
		@Override
		protected EntityType applySafe(final EntityParent input) {
			return input.getParentEntity().getType();
		}
	};

	public static final Function<EntityParent, EntityId> TO_ENTITY_ID = new NullPermeableFunction<EntityParent, EntityId>() {
		@Override
		protected EntityId applySafe(final EntityParent input) {
			return input.getParentEntity().getId();
		}
	};

	public static final Function<EntityParent, String> TO_ENTITY_NAME = new NullPermeableFunction<EntityParent, String>() {
		@Override
		protected String applySafe(final EntityParent input) {
			return input.getParentEntity().getName();
		}
	};

	/**
	 * Not final: setParentEntity can replace it, and the three functions read whatever value is
	 * current when they are applied.
	 */
	private EntityInfo _parentEntity;

	private boolean _inheritAdmins;

	private boolean _inheritMembers;

	public EntityParent(final EntityInfo parentEntity, final boolean inheritAdmins,
			final boolean inheritMembers) {
		_parentEntity = parentEntity;
		_inheritAdmins = inheritAdmins;
		_inheritMembers = inheritMembers;
	}

	public EntityInfo getParentEntity() {
		return _parentEntity;
	}

	public void setParentEntity(final EntityInfo parentEntity) {
		_parentEntity = parentEntity;
	}

	public boolean isInheritAdmins() {
		return _inheritAdmins;
	}

	public void setInheritAdmins(final boolean inheritAdmins) {
		_inheritAdmins = inheritAdmins;
	}

	public boolean isInheritMembers() {
		return _inheritMembers;
	}

	public void setInheritMembers(final boolean inheritMembers) {
		_inheritMembers = inheritMembers;
	}
}
