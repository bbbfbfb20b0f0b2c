/*
 * Exposes a GET endpoint at /mobile/api/v1/task/lists that returns the caller's task lists. The
 * controller holds no logic of its own. Spring injects the request's authorization context, and
 * the controller passes it to the mapper. The mapper looks the lists up by user id and returns
 * them as DTOs.
 */
package de.braretix.mobile.api.task.controller;

import com.google.common.collect.ImmutableList;

import de.braretix.mobile.api.task.model.TaskList;
import de.braretix.mobile.api.task.service.TaskMapper;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.common.AuthorizedContext;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Authorization;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller for tasks
 */
@RestController("MobileApiTaskController")
@RequestMapping("/mobile/api/v1/task")
@ParametersAreNonnullByDefault
@Api(tags = "Task")
public class TaskController {

	@Nonnull
	private final TaskMapper _taskMapper;

	@Autowired
	public TaskController(@Nonnull final TaskMapper taskMapper) {
		_taskMapper = taskMapper;
	}

	@GetMapping("/lists")
	@ApiOperation(value = "Returns all lists available for the logged in user", authorizations = {@Authorization("oauth2")})
	@Nonnull
	public ImmutableList<TaskList> getTaskLists(@AuthorizedContext @Nonnull final AuthorizationContext authCtx) {
		// The mapper builds an immutable list from whatever the service yields, so a user without
		// task lists gets an empty list rather than an error.
		return _taskMapper.getTaskLists(authCtx);
	}

}
