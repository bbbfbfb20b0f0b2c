package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableMap;

import javax.annotation.Nonnull;

/**
 * The user may not assign an entity to some of the chosen parents; the message per parent tells
 * why.
 */
public class LinkedEntityNoPermission extends PermissionDeniedException {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so an instance from the serialization constructor still returns a non-null
	 * map.
	 */
	private ImmutableMap<EntityId, String> _errorMessagesByEntityId = ImmutableMap.of();

	/** For GWT serialization only. */
	protected LinkedEntityNoPermission() {
	}

	public LinkedEntityNoPermission(@Nonnull final ImmutableMap<EntityId, String> errorMessagesByEntityId) {
		// The message lists only the parent ids; the reasons per parent stay in the map.
		super("no permission for parents " + errorMessagesByEntityId.keySet());
		_errorMessagesByEntityId = errorMessagesByEntityId;
	}

	@Nonnull
	public ImmutableMap<EntityId, String> getErrorMessagesByEntityId() {
		return _errorMessagesByEntityId;
	}
}
