/*
 * Immutable DTO that pairs a task list's id with its name. The mobile task mapper builds it from a
 * business object, and the task lists endpoint returns it.
 */
package de.braretix.mobile.api.task.model;

import de.braretix.onx.tasks.shared.model.TaskListId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * DTO for a task list.
 */
@ParametersAreNonnullByDefault
public class TaskList {

	@Nonnull
	private final TaskListId _id;

	@Nonnull
	private final String _name;

	public TaskList(@Nonnull final TaskListId taskListId, @Nonnull final String name) {
		_id = taskListId;
		_name = name;
	}

	@Nonnull
	public TaskListId getId() {
		return _id;
	}

	@Nonnull
	public String getName() {
		return _name;
	}
}
