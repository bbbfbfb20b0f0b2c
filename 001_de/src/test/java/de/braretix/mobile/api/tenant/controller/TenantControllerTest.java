/*
 * Checks GET /mobile/api/v1/tenant/ with and without an authenticated user. The first test puts an
 * authentication token for seeded person 2 straight into the thread-local SecurityContextHolder.
 * The MockMvc, built without filters, runs the request on the same thread and so sees that token;
 * the body is the tenant id as a JSON string. The second test sends no authentication and expects
 * 403 with a JSON message that starts with the NotLoggedInException class name. logout clears the
 * holder after each test, so a token from one test cannot reach the next.
 */
package de.braretix.mobile.api.tenant.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.security.model.JustConnectUserAuthenticationToken;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The tenant of the logged in user, through the server's Spring context and the seeded persons.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class TenantControllerTest {

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private PersonService _personService;

	@AfterEach
	void logout() {
		SecurityContextHolder.clearContext();
	}

	@Test
	void tenantIsTheOneOfTheLoggedInUser() throws Exception {
		final DBPerson anna = _personService.getPersonByIdNotNull(new PersonId(2));
		// The token holds the user derived from the person, null credentials and an empty map. It
		// is set before the request because no login filter runs here.
		SecurityContextHolder.getContext().setAuthentication(
				new JustConnectUserAuthenticationToken(SecurityUtils.getJustConnectUser(anna), null, ImmutableMap.of()));
		final MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();

		final String body = mockMvc.perform(get("/mobile/api/v1/tenant/"))
				.andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString();

		// The body is the tenant id as a JSON string literal, hence the added quotes: for an id
		// abc the expected body is "abc", quotes included.
		assertEquals("\"" + anna.getTenantId().asString() + "\"", body);
	}

	@Test
	void withoutLoginTheMobileErrorIsForbidden() throws Exception {
		final MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();

		final String body = mockMvc.perform(get("/mobile/api/v1/tenant/"))
				.andExpect(status().isForbidden())
				.andReturn().getResponse().getContentAsString();

		// Only the start of the message is compared, so any text after the exception's simple name
		// may vary; the body is passed as the failure message.
		assertTrue(new ObjectMapper().readTree(body).get("message").asText().startsWith(NotLoggedInException.class.getSimpleName()),
				body);
	}
}
