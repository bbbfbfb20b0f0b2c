package com.ellebex.toro.account.shared.model;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.container.shared.model.EntityInfo;

import java.util.ArrayList;
import java.util.Collection;

import javax.annotation.Nonnull;

/**
 * An account cannot be deleted while its person is the only administrator of entities; the entities
 * are named so that the person can hand them over first.
 */
public class StillAdminInEntitiesException extends ServiceException {

	private static final long serialVersionUID = 1L;

	/**
	 * The given collection is copied, so the caller's collection is not kept.
	 */
	private ArrayList<EntityInfo> _entities = new ArrayList<EntityInfo>();

	/** For GWT serialization only. */
	protected StillAdminInEntitiesException() {
	}

	public StillAdminInEntitiesException(@Nonnull final Collection<EntityInfo> entities) {
		// The message holds only the count; an empty collection gives "0 entities".
		super("still the only administrator of " + entities.size() + " entities");
		_entities = new ArrayList<EntityInfo>(entities);
	}

	/** The entities the person is the only administrator of. */
	@Nonnull
	public ImmutableList<EntityInfo> getEntities() {
		// Each call returns a new immutable copy, so callers cannot change the stored list.
		return ImmutableList.copyOf(_entities);
	}
}
