/*
 * Creates two recommendation tasks through TaskService and then reads the signed-in user's task
 * lists over HTTP. The first task goes from the administrator to the administrator and has no
 * parent. The second goes to the user and names the first as its parent, so the test can check
 * that the parent id and the link name reach the receiver's task. SignedInUsers combines the web
 * context with the Spring Security filter chain, so requests can carry a logged-in session.
 */
package de.braretix.mobile.api.task.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.braretix.onx.container.SignedInUsers;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.tasks.business.TaskListService;
import de.braretix.onx.tasks.business.TaskService;
import de.braretix.onx.tasks.business.model.TaskBO;
import de.braretix.onx.tasks.shared.model.TaskId;

import javax.servlet.Filter;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.web.context.WebApplicationContext;

/** The task lists of the signed-in person ({@code /mobile/api/v1/task/lists}) that recommendations go to. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class TaskControllerTest {

	@Autowired
	private TaskService _taskService;

	@Autowired
	private TaskListService _taskListService;

	private SignedInUsers _users;

	/**
	 * Method injection picks the Spring Security filter chain by its bean name; SignedInUsers
	 * needs both the context and the chain to build requests that pass through login.
	 */
	@Autowired
	void setUsers(final WebApplicationContext context, @Qualifier("springSecurityFilterChain") final Filter filter) {
		_users = new SignedInUsers(context, filter);
	}

	@Test
	void recommendationGoesToTheReceiversList() throws Exception {
		final TaskId own = _taskService.createRecommendationTask(SignedIn.ADMIN, SignedIn.ADMIN, "Have a look", "New group",
				null, "Chess club", "/toro/#entity/1");
		_taskService.createRecommendationTask(SignedIn.ADMIN, SignedIn.USER, "Have a look", "New group", own, "Chess club",
				"/toro/#entity/1");

		// The session returned by login(USER) makes the request run as the user; the response body
		// is a JSON array of that user's lists.
		final JsonNode lists = new ObjectMapper().readTree(_users.mockMvc()
				.perform(get("/mobile/api/v1/task/lists").session(_users.login(SignedInUsers.USER))).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString());
		// Exactly one list is expected, the one named Tasks; the JSON text is passed as the
		// failure message so the lists show up when the check fails.
		assertEquals(1, lists.size(), lists.toString());
		assertEquals("Tasks", lists.get(0).get("name").asText());

		// Reads the user's default list directly from the services and expects the received
		// recommendation to be its first task.
		final TaskBO received = _taskService.getTasksOfList(_taskListService.getDefaultList(SignedIn.USER).getId()).get(0);
		assertEquals(own, received.getParentId());
		assertEquals("Chess club", received.getLinkName());
	}
}
