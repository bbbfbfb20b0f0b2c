/*
 * Checks the mobile apps' info, terms and terms acceptance through the server's Spring context,
 * without the security chain. Before the context is built, termsAndContextService turns on the
 * terms requirement and starts a local HTTP server that answers the available-apps request with a
 * chat app for every caller. Before each test, loginAsNewcomer saves person 90 with the tenant and
 * roles of person 2 and places its authentication directly in SecurityContextHolder. The context
 * is cleared after each test. One test reads the info, accepts the terms and reads the info again;
 * the other renders the terms page with the texts from the i18n service.
 */
package de.braretix.connect.api.mobileapps.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;
import com.sun.net.httpserver.HttpServer;

import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.business.impl.PersonStore;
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
 * The mobile apps' info and terms, through the server's Spring context, for a person of the seeded tenant who has not accepted
 * the terms yet; the context service offers the chat app.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class MobileAppsControllerTest {

	/**
	 * Person 90 is created in loginAsNewcomer and is the signed-in person in every test.
	 */
	private static final PersonId NEWCOMER = new PersonId(90);

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private PersonService _personService;

	@Autowired
	private PersonStore _personStore;

	@Autowired
	private I18nService _i18nService;

	private MockMvc _mockMvc;

	/**
	 * Shared by the class; started before the context is built and stopped after the last test.
	 */
	private static HttpServer _contextService;

	/**
	 * Spring calls this before creating the context, so both properties are in place when the
	 * beans read them.
	 */
	@DynamicPropertySource
	static void termsRequiredAndContextService(final DynamicPropertyRegistry registry) throws IOException {
		// With acceptance required, the newcomer's info reports terms not yet accepted until the
		// PUT below.
		registry.add("settings.termsAcceptanceRequired", () -> "true");
		// the context service offers the chat app to everyone
		_contextService = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// The path is the base URL registered below plus /v1/appConfig/availableApps. Unlike the
		// Bearer check in other tests, no Authorization header is required here.
		_contextService.createContext("/v1/appConfig/availableApps", exchange -> {
			final byte[] body = "[{\"appId\":\"chat\",\"name\":\"Chat\",\"url\":\"/conversations\",\"type\":\"CORE\"}]"
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		_contextService.start();
		// The base URL has no path of its own, which matches the context path created above.
		registry.add("just.context.api.url", () -> "http://localhost:" + _contextService.getAddress().getPort());
	}

	@AfterAll
	static void stopContextService() {
		_contextService.stop(0);
	}

	@BeforeEach
	void loginAsNewcomer() {
		// The newcomer copies the tenant and roles of person 2, so it has the same rights in the
		// same tenant.
		final DBPerson anna = _personService.getPersonByIdNotNull(new PersonId(2));
		final DBPerson newcomer = new DBPerson(NEWCOMER, "newcomer@toro.local");
		newcomer.setTenantId(anna.getTenantId());
		newcomer.setFirstName("Nele");
		newcomer.setLastName("Neu");
		newcomer.setActivated(true);
		newcomer.setRoles(anna.getRoles());
		// The person is saved again before every test.
		_personStore.save(newcomer);
		// The authentication is set on the test thread, and MockMvc handles the request on that
		// same thread; with no security filter, this is what the controllers see as the current
		// user.
		SecurityContextHolder.getContext().setAuthentication(
				new JustConnectUserAuthenticationToken(SecurityUtils.getJustConnectUser(newcomer), null, ImmutableMap.of()));
		// Built after the authentication is set; no filters are added.
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();
	}

	@AfterEach
	void logout() {
		// Clears the thread's authentication so it does not carry into other tests on the same
		// thread.
		SecurityContextHolder.clearContext();
	}

	@Test
	void acceptedTermsShowInTheInfo() throws Exception {
		final JsonNode before = json(_mockMvc.perform(get("/api/v1/mobileapps/info")).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString());
		// The profile id is "PROFILE," followed by the person's number, so person 90 gives
		// "PROFILE,90".
		assertEquals("PROFILE,90", before.get("user").get("profileId").asText());
		assertEquals("Nele Neu", before.get("user").get("name").asText());
		assertTrue(before.get("user").get("termsAcceptanceRequired").asBoolean());
		// Chat is enabled because the context service lists the chat app.
		assertTrue(before.get("settings").get("chatEnabled").asBoolean());

		// The PUT answers with the updated flag, which is now false.
		final JsonNode accepted = json(_mockMvc.perform(put("/api/v1/mobileapps/terms/accept")).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString());
		assertFalse(accepted.get("termsAcceptanceRequired").asBoolean());

		final JsonNode after = json(_mockMvc.perform(get("/api/v1/mobileapps/info")).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString());
		assertFalse(after.get("user").get("termsAcceptanceRequired").asBoolean());
	}

	@Test
	void termsPageShowsTheLegalAgreement() throws Exception {
		// The proxy is created with a null locale, so the expected texts are the same ones the
		// page is checked against.
		final BasicConstants texts = _i18nService.createProxy(BasicConstants.class, null);

		final String page = _mockMvc.perform(get("/api/v1/mobileapps/terms")).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString();

		// The page is passed as the failure message, so a failing check prints the whole page.
		assertTrue(page.contains("<h1>" + texts.legalAgreementHeader() + "</h1>"), page);
		assertTrue(page.contains(texts.legalAgreementText()), page);
	}

	private static JsonNode json(final String body) throws Exception {
		// A new ObjectMapper reads each response body into a tree, so fields can be checked by
		// name.
		return new ObjectMapper().readTree(body);
	}
}
