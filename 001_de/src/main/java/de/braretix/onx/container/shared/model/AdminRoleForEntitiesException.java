package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * A person cannot be removed because he is the only admin of entities; those entities need another
 * admin first.
 */
public class AdminRoleForEntitiesException extends ServiceException {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty so the no-argument constructor leaves a set rather than null.
	 */
	private ImmutableSet<EntityId> _entityIds = ImmutableSet.of();

	/** For GWT serialization only. */
	protected AdminRoleForEntitiesException() {
	}

	public AdminRoleForEntitiesException(@Nonnull final ImmutableSet<EntityId> entityIds) {
		// The ids also go into the message text, so logs show which entities block the removal.
		super("still admin of entities " + entityIds);
		_entityIds = entityIds;
	}

	/** The entities the person is the only admin of. */
	@Nonnull
	public ImmutableSet<EntityId> getEntityIds() {
		return _entityIds;
	}
}
