package de.braretix.onx.container.shared.server.model;

import com.google.common.base.Function;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.db.DBEntity;

import javax.annotation.Nonnull;

/**
 * A loaded entity as an {@link Item}, for the authorization checks.
 */
public class EntityItem implements Item<EntityId> {

	/** Wraps an entity. */
	public static final Function<DBEntity, EntityItem> FROM_DBENTITY = new Function<DBEntity, EntityItem>() {
		// A null entity is wrapped as it is; the item then fails on getId.
		@Override
		public EntityItem apply(final DBEntity input) {
			return new EntityItem(input);
		}
	};

	private final DBEntity _entity;

	/**
	 * @param entity a stored entity (with its id)
	 */
	public EntityItem(@Nonnull final DBEntity entity) {
		_entity = entity;
	}

	@Override
	@Nonnull
	public EntityId getId() {
		// The id is read from the entity on each call, so the entity must already carry one.
		return _entity.getId();
	}

	/**
	 * The wrapped entity.
	 */
	@Nonnull
	public DBEntity getEntity() {
		return _entity;
	}
}
