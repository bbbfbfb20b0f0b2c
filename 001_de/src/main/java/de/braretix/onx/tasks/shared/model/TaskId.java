/*
 * Identifies a task by a long number; TaskService hands out numbers counting up from 1, and
 * equality, hashing and text all use that number alone.
 */
package de.braretix.onx.tasks.shared.model;

import de.braretix.onx.common.shared.model.LongId;

import java.io.Serializable;

/**
 * Id of a task.
 */
public final class TaskId implements LongId, Serializable {

	private static final long serialVersionUID = 1L;

	private long _id;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private TaskId() {
	}

	public TaskId(final long id) {
		_id = id;
	}

	@Override
	public long getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// A TaskListId with the same number is not equal.
		return obj instanceof TaskId && ((TaskId) obj)._id == _id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(_id);
	}

	@Override
	public String toString() {
		return Long.toString(_id);
	}
}
