/*
 * Holds a task list's id, name and owning person, all set once in the constructor and never
 * changed; TaskListService makes one per person under the configured default name.
 */
package de.braretix.onx.tasks.business.model;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.tasks.shared.model.TaskListId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A list of tasks of a person.
 */
@ParametersAreNonnullByDefault
public final class TaskListBO {

	private final TaskListId _id;
	private final String _name;
	/**
	 * Same person that TaskListService keys the list by.
	 */
	private final PersonId _ownerId;

	public TaskListBO(final TaskListId id, final String name, final PersonId ownerId) {
		_id = id;
		_name = name;
		_ownerId = ownerId;
	}

	@Nonnull
	public TaskListId getId() {
		return _id;
	}

	@Nonnull
	public String getName() {
		return _name;
	}

	/** Whose list it is. */
	@Nonnull
	public PersonId getOwnerId() {
		return _ownerId;
	}
}
