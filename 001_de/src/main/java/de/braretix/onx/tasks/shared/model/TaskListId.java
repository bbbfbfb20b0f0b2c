/*
 * Identifies a task list by a long number, from 1 upward as TaskListService creates lists; tasks
 * find their list by comparing these ids with equals.
 */
package de.braretix.onx.tasks.shared.model;

import de.braretix.onx.common.shared.model.LongId;

import java.io.Serializable;

/**
 * Id of a list of tasks.
 */
public final class TaskListId implements LongId, Serializable {

	private static final long serialVersionUID = 1L;

	private long _id;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private TaskListId() {
	}

	public TaskListId(final long id) {
		_id = id;
	}

	@Override
	public long getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// Compares numbers only, so two separately built ids of one list match.
		return obj instanceof TaskListId && ((TaskListId) obj)._id == _id;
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
