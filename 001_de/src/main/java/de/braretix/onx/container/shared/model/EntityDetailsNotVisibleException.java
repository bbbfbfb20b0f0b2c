package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;

import javax.annotation.Nonnull;

/**
 * The user may not see the details of an entity; what he may see of it (its info, in particular
 * its name) travels along, so the client still shows that.
 */
public class EntityDetailsNotVisibleException extends PermissionDeniedException {

	private static final long serialVersionUID = 1L;

	private EntityInfo _entityInfo;

	/** For GWT serialization only. */
	protected EntityDetailsNotVisibleException() {
	}

	/**
	 * @param entityInfo what the user may see of the entity
	 */
	public EntityDetailsNotVisibleException(@Nonnull final EntityInfo entityInfo) {
		super("details of entity " + entityInfo.getId() + " are not visible");
		_entityInfo = entityInfo;
	}

	/** What the user may see of the entity. */
	@Nonnull
	public EntityInfo getEntityInfo() {
		return _entityInfo;
	}

	/** The name of the entity. */
	@Nonnull
	public String getName() {
		return _entityInfo.getName();
	}
}
