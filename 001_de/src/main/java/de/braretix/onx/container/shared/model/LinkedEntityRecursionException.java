package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * Chosen parents would make an entity its own ancestor.
 */
public class LinkedEntityRecursionException extends ServiceException {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so an instance from the serialization constructor still returns a non-null
	 * set.
	 */
	private ImmutableSet<EntityId> _recursionEntityIds = ImmutableSet.of();

	/** For GWT serialization only. */
	protected LinkedEntityRecursionException() {
	}

	public LinkedEntityRecursionException(@Nonnull final ImmutableSet<EntityId> recursionEntityIds) {
		// The offending ids appear in the message as well as in the getter.
		super("parents would form a cycle: " + recursionEntityIds);
		_recursionEntityIds = recursionEntityIds;
	}

	/** The chosen parents that lead back to the entity. */
	@Nonnull
	public ImmutableSet<EntityId> getRecursionEntityIds() {
		return _recursionEntityIds;
	}
}
