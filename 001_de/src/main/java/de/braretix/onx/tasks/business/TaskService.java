package de.braretix.onx.tasks.business;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.tasks.business.model.TaskBO;
import de.braretix.onx.tasks.shared.model.TaskId;
import de.braretix.onx.tasks.shared.model.TaskListId;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The tasks of the persons, in memory; a task goes to the list of the person it is given to.
 */
@Service
@ParametersAreNonnullByDefault
public class TaskService {

	private final TaskListService _taskListService;
	private final AtomicLong _lastId = new AtomicLong();
	/**
	 * Tasks live only in memory. Ids from this counter start at 1 and rise with each new task.
	 */
	private final ConcurrentMap<TaskId, TaskBO> _tasks = new ConcurrentHashMap<>();

	@Autowired
	public TaskService(final TaskListService taskListService) {
		_taskListService = taskListService;
	}

	/**
	 * Gives the assignee the task to look at a recommended item.
	 *
	 * @param parentTaskId the recommender's own task that this one is handed on from, null for it
	 * @param entityName the name of the recommended item
	 * @param entityUrl the address of the recommended item
	 */
	@Nonnull
	public TaskId createRecommendationTask(final PersonId creatorId, final PersonId assigneeId, final String title,
			final String description, @Nullable final TaskId parentTaskId, final String entityName, final String entityUrl) {
		final TaskId id = new TaskId(_lastId.incrementAndGet());
		// getDefaultList creates the assignee's list if he has none yet, so a new task always has
		// a list.
		_tasks.put(id, new TaskBO(id, _taskListService.getDefaultList(assigneeId).getId(), creatorId, assigneeId, title,
				description, parentTaskId, entityName, entityUrl));
		return id;
	}

	/** The tasks of the list, in the order they were given. */
	@Nonnull
	public ImmutableList<TaskBO> getTasksOfList(final TaskListId listId) {
		final List<TaskBO> tasks = new ArrayList<>();
		// Scans all tasks of all lists, so the time grows with the total number of tasks.
		for (final TaskBO task : _tasks.values()) {
			if (listId.equals(task.getListId())) {
				tasks.add(task);
			}
		}
		// The map keeps no order. Since ids rise with each new task, sorting by id gives the order
		// of creation.
		tasks.sort((a, b) -> Long.compare(a.getId().getId(), b.getId().getId()));
		// A copy, so tasks added later do not appear in the returned list.
		return ImmutableList.copyOf(tasks);
	}
}
