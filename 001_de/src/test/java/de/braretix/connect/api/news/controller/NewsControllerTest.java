/*
 * Checks the news startup config through MockMvc over the full web context. The test signs a
 * person in by putting a token into the thread's security context, then parses the JSON answer and
 * inspects its creatableEntityTypes section. The after-each hook clears the sign-in so later tests
 * on the thread start anonymous.
 */
package de.braretix.connect.api.news.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.security.model.JustConnectUserAuthenticationToken;

/**
 * The startup config of the news app ({@code /api/v1/news/config}): it names the signed-in user and
 * offers for creation the news entity types alone.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class NewsControllerTest {

	private static final PersonId USER = new PersonId(2);

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private PersonService _personService;

	private MockMvc _mockMvc;

	@BeforeEach
	void setUp() {
		// No security filters are added, so the controller sees only the authentication set
		// directly in SecurityContextHolder.
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();
	}

	@AfterEach
	void logout() {
		SecurityContextHolder.clearContext();
	}

	@Test
	void configOffersTheNewsEntityTypesTheUserMayCreate() throws Exception {
		// Signs USER in for this thread only, with no credentials and an empty map.
		SecurityContextHolder.getContext().setAuthentication(new JustConnectUserAuthenticationToken(
				SecurityUtils.getJustConnectUser(_personService.getPersonByIdNotNull(USER)), null, ImmutableMap.of()));

		final JsonNode config = new ObjectMapper().readTree(_mockMvc.perform(get("/api/v1/news/config"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
		final JsonNode creatable = config.get("creatableEntityTypes");
		// Exactly one type may be created, and its text mentions news. The whole section serves as
		// the failure message, so a mismatch shows what came back.
		assertEquals(1, creatable.get("allowedEntityTypes").size(), creatable.toString());
		assertTrue(creatable.get("allowedEntityTypes").get(0).toString().contains("news"), creatable.toString());
		// The empty flag must agree with the one-element list above.
		assertFalse(creatable.get("empty").asBoolean());
		// Checked on the section's full text, so a group type mentioned in any field fails the
		// test.
		assertFalse(creatable.toString().contains("group"), creatable.toString());
	}
}
