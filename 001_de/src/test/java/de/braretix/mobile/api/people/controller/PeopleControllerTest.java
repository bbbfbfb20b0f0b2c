/*
 * Tests the mobile people endpoints through MockMvc without security filters, signing persons in
 * by setting a token in the thread's security context. Profile reads, configuration, attributes
 * and image changes run against the context's own services, whose state the tests seed or read
 * back directly. Profile search goes to a JDK HttpServer on a free local port, which answers with
 * one hit only for the expected tenant and query and records each raw query string. The server's
 * URL is registered as a dynamic property before the context starts, and the server stops after
 * all tests.
 */
package de.braretix.mobile.api.people.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.sun.net.httpserver.HttpServer;

import de.braretix.onx.authorization.business.AuthorizationContextProvider;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.profile.business.ProfileService;
import de.braretix.onx.profile.model.ProfileAttribute;
import de.braretix.onx.profile.model.ProfileAttributeBlock;
import de.braretix.onx.profile.model.ProfileAttributeConfiguration;
import de.braretix.onx.profile.model.ProfileSectionConfiguration;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.security.model.JustConnectUserAuthenticationToken;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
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

	/**
	 * Still percent-encoded query of the latest request to the people service; volatile because
	 * the server thread writes it and the test thread reads it.
	 */
	private static volatile String _lastRawQuery;

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private PersonService _personService;

	@Autowired
	private ProfileService _profileService;

	@Autowired
	private AuthorizationContextProvider _authorizationContextProvider;

	private MockMvc _mockMvc;

	@DynamicPropertySource
	static void peopleServiceUrl(final DynamicPropertyRegistry registry) throws IOException {
		_peopleService = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		_peopleService.createContext("/profiles", exchange -> {
			// The decoded query is used for matching, while the raw one is kept for the test that
			// checks the encoding.
			final String query = exchange.getRequestURI().getQuery();
			_lastRawQuery = exchange.getRequestURI().getRawQuery();
			// One hit only when both the tenant id and the query text match; any other request
			// gets an empty page with totalCount 0.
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
		// Registered before the context is built, so the people client is created with this port.
		registry.add("just-people.api.url", () -> "http://localhost:" + _peopleService.getAddress().getPort());
	}

	@AfterAll
	static void stopPeopleService() {
		_peopleService.stop(0);
	}

	@BeforeEach
	void setUp() {
		// The endpoints see only the authentication that loginAs stores in SecurityContextHolder.
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();
	}

	@AfterEach
	void logout() {
		SecurityContextHolder.clearContext();
	}

	@Test
	void profileIsReadById() throws Exception {
		loginAs(USER);

		// USER reads another person's profile, that of the administrator.
		final JsonNode profile = json(_mockMvc.perform(get("/mobile/api/v1/people/PROFILE,1")).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString());

		final DBPerson admin = _personService.getPersonByIdNotNull(ADMIN);
		assertEquals("PROFILE,1", profile.get("id").asText());
		assertEquals(admin.getFirstName(), profile.get("firstName").asText());
		assertEquals(admin.getTitle(), profile.get("title").asText());
		// USER may not edit the administrator's profile.
		assertEquals(false, profile.get("allowed").get("editProfile").asBoolean());
	}

	@Test
	void unknownProfileIsNotFound() throws Exception {
		loginAs(USER);

		// Person 999 is not among the seeded persons, so the endpoint answers 404 and not an empty
		// profile.
		_mockMvc.perform(get("/mobile/api/v1/people/PROFILE,999")).andExpect(status().isNotFound());
	}

	@Test
	void profilesAreSearchedInTheCallersTenant() throws Exception {
		loginAs(USER);

		// The server only answers with a hit for the expected tenant, so the single result shows
		// that the endpoint sent the caller's tenant along with the text.
		final JsonNode profiles = json(_mockMvc.perform(get("/mobile/api/v1/people").param("query", "ada"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString());

		assertEquals(1, profiles.size());
		assertEquals("PROFILE,1", profiles.get(0).get("id").asText());
		// The name is the hit's first and last name joined by a space.
		assertEquals("Ada Admin", profiles.get(0).get("name").asText());
	}

	@Test
	void searchTextReachesThePeopleServiceIntact() throws Exception {
		loginAs(USER);

		// The text holds &, + and =, which would split or change the query if they were sent
		// unencoded.
		_mockMvc.perform(get("/mobile/api/v1/people").param("query", "AT&T C++ a=b")).andExpect(status().isOk());

		// Takes everything after the first "&query=", so query must follow some other parameter
		// and come last. This only works because the ampersand inside the text arrives as %26 and
		// is not found by indexOf.
		final String query = _lastRawQuery.substring(_lastRawQuery.indexOf("&query=") + "&query=".length());
		// URLDecoder also turns + into a space, so the round trip requires a literal plus to
		// arrive as %2B.
		assertEquals("AT&T C++ a=b", URLDecoder.decode(query, StandardCharsets.UTF_8));
	}

	@Test
	void ownProfileConfigurationListsTheConfiguredSections() throws Exception {
		loginAs(USER);

		final JsonNode configuration = json(_mockMvc.perform(get("/mobile/api/v1/people/PROFILE,2/configuration"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString());

		// The expected sections come from the profile service for USER's own profile in his
		// authorization context, so the test follows whatever configuration is seeded.
		final ImmutableList<String> configured = _profileService.getVisibleAttributesConfiguration(USER.asProfileId(),
				_authorizationContextProvider.getAuthorizationContextForUser(USER)).getSections().stream()
				.map(ProfileSectionConfiguration::getName).collect(ImmutableList.toImmutableList());
		// Same count, and the first key equals the first configured name, so at least the head of
		// the order is kept.
		assertEquals(configured.size(), configuration.get("sections").size());
		assertEquals(configured.get(0), configuration.get("sections").get(0).get("key").asText());
	}

	@Test
	void storedAttributesAreShownBySection() throws Exception {
		// Uses the first attribute of the first visible section and stores one value for it as
		// USER, directly through the service, before ADMIN reads it.
		final ProfileSectionConfiguration section = _profileService.getVisibleAttributesConfiguration(USER.asProfileId(),
				_authorizationContextProvider.getAuthorizationContextForUser(USER)).getSections().get(0);
		final ProfileAttributeConfiguration attribute = section.getAttributes().get(0);
		// One block with index 0 that holds that attribute with a single value.
		_profileService.updateProfileAttributeSection(USER.asProfileId(), section.getName(),
				ImmutableList.of(new ProfileAttributeBlock(0, ImmutableList.of(
						new ProfileAttribute(attribute.getName(), attribute.getType(), ImmutableList.of("0171 1234"))))),
				_authorizationContextProvider.getAuthorizationContextForUser(USER));
		// ADMIN reads USER's attributes, so the stored value must be visible to another person.
		loginAs(ADMIN);

		final JsonNode sections = json(_mockMvc.perform(get("/mobile/api/v1/people/PROFILE,2/attributes"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString());

		// Only one section comes back, the one that holds the stored value.
		assertEquals(1, sections.size());
		assertEquals(section.getName(), sections.get(0).get("key").asText());
		final JsonNode stored = sections.get(0).get("attributeBlocks").get(0).get("attributes").get(0);
		assertEquals(attribute.getName(), stored.get("key").asText());
		assertEquals("0171 1234", stored.get("values").get(0).asText());
	}

	@Test
	void ownImageIsUploadedAndDeleted() throws Exception {
		loginAs(USER);
		// A blank 120×80 RGB picture written as PNG, so the upload carries an image that can be
		// decoded.
		final BufferedImage picture = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);

		// The multipart part must be named image; the answer carries the new image URL.
		final JsonNode uploaded = json(_mockMvc.perform(multipart("/mobile/api/v1/people/PROFILE,2/image")
				.file(new MockMultipartFile("image", "me.png", "image/png", png.toByteArray())))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
		final String image = _personService.getPersonByIdNotNull(USER).getImage();
		// The URL ends with the file name now stored on the person, which ties the answer to the
		// stored record.
		assertTrue(uploaded.get("imageUrl").asText().endsWith("/" + image), uploaded.toString());

		final JsonNode deleted = json(_mockMvc.perform(delete("/mobile/api/v1/people/PROFILE,2/image"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
		// Deleting sets the stored image to null, and the answer then points at the default image.
		assertNull(_personService.getPersonByIdNotNull(USER).getImage());
		assertTrue(deleted.get("imageUrl").asText().endsWith("/" + ImageUrlUtil.DEFAULT_IMAGE), deleted.toString());
	}

	/**
	 * Signs personId in for the current thread with a token built from the person's record, null
	 * credentials and an empty map; logout clears it after each test.
	 */
	private void loginAs(final PersonId personId) {
		SecurityContextHolder.getContext().setAuthentication(new JustConnectUserAuthenticationToken(
				SecurityUtils.getJustConnectUser(_personService.getPersonByIdNotNull(personId)), null, ImmutableMap.of()));
	}

	private static JsonNode json(final String body) throws Exception {
		return new ObjectMapper().readTree(body);
	}
}
