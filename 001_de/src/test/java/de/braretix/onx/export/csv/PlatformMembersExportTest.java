/*
 * Checks the CSV export of platform members through MockMvc with the Spring Security filter chain
 * added, so requests pass the real form login and access checks. Each test builds its own MockMvc.
 * The login helper posts credentials and returns the session the login created, and later requests
 * send that session to be signed in.
 */
package de.braretix.onx.export.csv;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;

import javax.servlet.Filter;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/** The members of the platform as CSV ({@code /export/platformMembers}), for administrators only. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class PlatformMembersExportTest {

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter _springSecurityFilterChain;

	@Test
	void membersCsvListsTheSeededUsers() throws Exception {
		// The filter chain has to be added explicitly, because without it MockMvc would skip login
		// and access checks.
		final MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(_context).addFilters(_springSecurityFilterChain).build();
		final String csv = mockMvc.perform(get("/export/platformMembers").session(login(mockMvc, "admin@toro.local", "toro-admin")))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		assertTrue(csv.contains("admin@toro.local"), csv);
		assertTrue(csv.contains("anna.berger@toro.local"), csv);

		// a user without the admin right gets an error and no list
		final MockHttpServletResponse refused = mockMvc.perform(get("/export/platformMembers")
				.session(login(mockMvc, "anna.berger@toro.local", "toro-user"))).andReturn().getResponse();
		// Any status of 400 or above counts as a refusal, and the body must not contain the admin
		// account's email.
		assertTrue(refused.getStatus() >= 400, Integer.toString(refused.getStatus()));
		assertFalse(refused.getContentAsString().contains("admin@toro.local"));
	}

	@Test
	void exportWithoutLoginIsNotFound() throws Exception {
		final MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(_context).addFilters(_springSecurityFilterChain).build();
		// With no session, the export answers 404 instead of redirecting to a login page or
		// sending 403.
		mockMvc.perform(get("/export/platformMembers")).andExpect(status().isNotFound());
	}

	/**
	 * getSession(false) gives the session only if the login request created one, and the cast
	 * relies on MockMvc handing out mock sessions.
	 */
	private static MockHttpSession login(final MockMvc mockMvc, final String email, final String password) throws Exception {
		return (MockHttpSession) mockMvc.perform(post("/login").param("username", email).param("password", password))
				.andReturn().getRequest().getSession(false);
	}
}
