/*
 * Loads the task lists of the user named in an authorization context through the task list
 * service. Each business object is turned into the API's TaskList DTO, which keeps only its id and
 * name. The controller calls getTaskLists, which streams the service result through toTaskList and
 * collects it into an immutable list.
 */
package de.braretix.mobile.api.task.service;

import com.google.common.collect.ImmutableList;

import de.braretix.mobile.api.task.model.TaskList;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.tasks.business.TaskListService;
import de.braretix.onx.tasks.business.model.TaskListBO;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Mapper between task model classes and task model business objects
 */
@Service("MobileApiTaskMapper")
@ParametersAreNonnullByDefault
public class TaskMapper {

	@Nonnull
	private final TaskListService _taskListService;

	@Autowired
	public TaskMapper(@Nonnull final TaskListService taskListService) {
		_taskListService = taskListService;
	}

	@Nonnull
	public ImmutableList<TaskList> getTaskLists(final AuthorizationContext authCtx) {
		// Only the user id from the context is used for the lookup.
		return _taskListService.getTaskListsForPerson(authCtx.getUserId())
				.stream()
				.map(this::toTaskList)
				.collect(ImmutableList.toImmutableList());
	}

	@Nonnull
	private TaskList toTaskList(@Nonnull final TaskListBO taskListBO) {
		// Copies just the id and name, so any other business-object fields never reach the
		// response.
		return new TaskList(taskListBO.getId(), taskListBO.getName());
	}

}
