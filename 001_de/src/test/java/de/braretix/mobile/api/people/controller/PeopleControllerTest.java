package de.braretix.mobile.api.people.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;
import com.sun.net.httpserver.HttpServer;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.security.model.JustConnectUserAuthenticationToken;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The mobile people endpoints through the server's Spring context and the seeded persons (1 = administrator, 2 = user); the
 * profile search comes from a people service that answers for the caller's tenant only.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class PeopleControllerTest {

	private static final PersonId ADMIN = new PersonId(1);
	private static final PersonId USER = new PersonId(2);

	private static HttpServer _peopleService;

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private PersonService _personService;

	private MockMvc _mockMvc;

	@DynamicPropertySource
	static void peopleServiceUrl(final DynamicPropertyRegistry registry) throws IOException {
		_peopleService = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		_peopleService.createContext("/profiles", exchange -> {
			final String query = exchange.getRequestURI().getQuery();
			final byte[] body = (query.contains("tenantId=2dc3f016-3e20-4a9c-8eec-3321388521bc") && query.contains("query=ada")
					? "{\"rows\":[{\"profile\":{\"id\":\"PROFILE,1\",\"firstName\":\"Ada\",\"lastName\":\"Admin\",\"title\":null,"
							+ "\"additionalTitle\":null,\"imageUrl\":\"/img/ada.png\",\"blocked\":false,\"active\":true}}],"
							+ "\"offset\":0,\"totalCount\":1}"
					: "{\"rows\":[],\"offset\":0,\"totalCount\":0}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		_peopleService.start();
		registry.add("just-people.api.url", () -> "http://localhost:" + _peopleService.getAddress().getPort());
	}

	@AfterAll
	static void stopPeopleService() {
		_peopleService.stop(0);
	}

	@BeforeEach
	void setUp() {
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();
	}

	@AfterEach
	void logout() {
		SecurityContextHolder.clearContext();
	}

	@Test
	void profileIsReadById() throws Exception {
		loginAs(USER);

		final JsonNode profile = json(_mockMvc.perform(get("/mobile/api/v1/people/PROFILE,1")).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString());

		final DBPerson admin = _personService.getPersonByIdNotNull(ADMIN);
		assertEquals("PROFILE,1", profile.get("id").asText());
		assertEquals(admin.getFirstName(), profile.get("firstName").asText());
		assertEquals(admin.getTitle(), profile.get("title").asText());
		assertEquals(false, profile.get("allowed").get("editProfile").asBoolean());
	}

	@Test
	void unknownProfileIsNotFound() throws Exception {
		loginAs(USER);

		_mockMvc.perform(get("/mobile/api/v1/people/PROFILE,999")).andExpect(status().isNotFound());
	}

	@Test
	void profilesAreSearchedInTheCallersTenant() throws Exception {
		loginAs(USER);

		final JsonNode profiles = json(_mockMvc.perform(get("/mobile/api/v1/people").param("query", "ada"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString());

		assertEquals(1, profiles.size());
		assertEquals("PROFILE,1", profiles.get(0).get("id").asText());
		assertEquals("Ada Admin", profiles.get(0).get("name").asText());
	}

	private void loginAs(final PersonId personId) {
		SecurityContextHolder.getContext().setAuthentication(new JustConnectUserAuthenticationToken(
				SecurityUtils.getJustConnectUser(_personService.getPersonByIdNotNull(personId)), null, ImmutableMap.of()));
	}

	private static JsonNode json(final String body) throws Exception {
		return new ObjectMapper().readTree(body);
	}
}
