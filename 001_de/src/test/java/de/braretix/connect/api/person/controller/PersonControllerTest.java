package de.braretix.connect.api.person.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.AuthorizationContextProvider;
import de.braretix.onx.authorization.business.PersonRole;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.business.FriendsService;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.profile.business.ProfileService;
import de.braretix.onx.profile.model.ProfileAttribute;
import de.braretix.onx.profile.model.ProfileAttributeBlock;
import de.braretix.onx.profile.model.ProfileAttributeConfiguration;
import de.braretix.onx.profile.model.ProfileSectionConfiguration;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.security.model.JustConnectUserAuthenticationToken;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The person endpoints of the REST API, through the server's Spring context and the seeded persons (1 = administrator,
 * 2 = user).
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class PersonControllerTest {

	private static final PersonId ADMIN = new PersonId(1);
	private static final PersonId USER = new PersonId(2);

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private PersonService _personService;

	@Autowired
	private ProfileService _profileService;

	@Autowired
	private FriendsService _friendsService;

	@Autowired
	private AuthorizationContextProvider _authorizationContextProvider;

	private MockMvc _mockMvc;

	@BeforeEach
	void setUp() {
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();
	}

	@AfterEach
	void logout() {
		SecurityContextHolder.clearContext();
	}

	@Test
	void personIsReadByProfileId() throws Exception {
		loginAs(USER);

		// Persons are addressed by profile id, "PROFILE," followed by the person id.
		final JsonNode person = json(_mockMvc.perform(get("/api/v1/person/PROFILE,1")).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString());

		assertEquals("PROFILE,1", person.get("id").asText());
		assertEquals(_personService.getPersonByIdNotNull(ADMIN).getFullName(), person.get("name").asText());
		// The user may chat with the administrator.
		assertTrue(person.get("mayChatWith").asBoolean());
	}

	@Test
	void unknownPersonIsNotFound() throws Exception {
		loginAs(USER);

		// An unknown id gives 404, not an empty person.
		_mockMvc.perform(get("/api/v1/person/PROFILE,999")).andExpect(status().isNotFound());
	}

	@Test
	void currentPersonIsTheLoggedInOne() throws Exception {
		loginAs(USER);

		final JsonNode person = json(_mockMvc.perform(get("/api/v1/person/current")).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString());

		assertEquals("PROFILE,2", person.get("id").asText());
		assertEquals(_personService.getPersonByIdNotNull(USER).getEmail(), person.get("email").asText());
	}

	@Test
	void administratorBlocksAndUnblocks() throws Exception {
		loginAs(ADMIN);

		// The effect is checked through the service, not through the response.
		_mockMvc.perform(put("/api/v1/person/PROFILE,2/block")).andExpect(status().isOk());
		assertTrue(_personService.getPersonByIdNotNull(USER).isBlocked());

		// Unblocked again, so later tests in the shared context find the user unblocked.
		_mockMvc.perform(put("/api/v1/person/PROFILE,2/unblock")).andExpect(status().isOk());
		assertFalse(_personService.getPersonByIdNotNull(USER).isBlocked());
	}

	@Test
	void userMayNotBlock() throws Exception {
		loginAs(USER);

		_mockMvc.perform(put("/api/v1/person/PROFILE,1/block")).andExpect(status().isForbidden());
		// The refused call leaves the administrator unblocked.
		assertFalse(_personService.getPersonByIdNotNull(ADMIN).isBlocked());
	}

	@Test
	void personsAreReadByTheirIds() throws Exception {
		loginAs(USER);

		// Person 2 is asked for twice but answered once, so the duplicates collapse to 2 results.
		final JsonNode persons = json(_mockMvc.perform(post("/api/v1/person/persons").contentType(MediaType.APPLICATION_JSON)
				.content("[\"PROFILE,1\",\"PROFILE,2\",\"PROFILE,2\"]")).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString());

		assertEquals(2, persons.size());
	}

	@Test
	void administratorListsAllPersons() throws Exception {
		loginAs(ADMIN);

		final JsonNode persons = json(_mockMvc.perform(get("/api/v1/person")).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString());

		// The total counts all users, and the administrator comes first.
		assertEquals(_personService.getTotalUserCount(), persons.get("totalCount").asInt());
		assertEquals("PROFILE,1", persons.get("items").get(0).get("id").asText());
	}

	@Test
	void userMayNotListAllPersons() throws Exception {
		loginAs(USER);

		_mockMvc.perform(get("/api/v1/person")).andExpect(status().isForbidden());
	}

	@Test
	void attributesAreShownWithTheirSections() throws Exception {
		// Section and attribute are the first ones visible to the user, so no attribute name is
		// hard-coded.
		final AuthorizationContext userContext = _authorizationContextProvider.getAuthorizationContextForUser(USER);
		final ProfileSectionConfiguration section = _profileService
				.getVisibleAttributesConfiguration(USER.asProfileId(), userContext).getSections().get(0);
		final ProfileAttributeConfiguration attribute = section.getAttributes().get(0);
		// Writes one block, index 0, with the single value "Room 12".
		_profileService.updateProfileAttributeSection(USER.asProfileId(), section.getName(), ImmutableList.of(new ProfileAttributeBlock(
				0, ImmutableList.of(new ProfileAttribute(attribute.getName(), attribute.getType(), ImmutableList.of("Room 12"))))),
				userContext);
		// Read as the administrator, that is, as another person's attributes.
		loginAs(ADMIN);

		final JsonNode attributes = json(_mockMvc.perform(get("/api/v1/person/PROFILE,2/attributes")).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString());

		final JsonNode first = attributes.get("sections").get(0);
		assertEquals(section.getName(), first.get("name").asText());
		assertEquals(attribute.getName(), first.get("attributeBlocks").get(0).get("attributes").get(0).get("name").asText());
		assertEquals("Room 12", first.get("attributeBlocks").get(0).get("attributes").get(0).get("values").get(0).asText());
	}

	@Test
	void attributesOfAnUnknownPersonAreNotFound() throws Exception {
		loginAs(USER);

		_mockMvc.perform(get("/api/v1/person/PROFILE,999/attributes")).andExpect(status().isNotFound());
	}

	@Test
	void contactsAreListedWithTheirStatus() throws Exception {
		// The invitation and its acceptance make the two contacts. The friendship is ended in
		// finally so other tests don't see it.
		_friendsService.invitePerson(USER, ADMIN, null);
		_friendsService.acceptInvitation(USER, ADMIN);
		try {
			loginAs(ADMIN);

			final JsonNode contacts = json(_mockMvc.perform(get("/api/v1/person/PROFILE,1/contacts")).andExpect(status().isOk())
					.andReturn().getResponse().getContentAsString());
			// Exactly one contact, so the administrator must have no others.
			assertEquals(1, contacts.get("totalCount").asInt());
			assertEquals("PROFILE,2", contacts.get("items").get(0).get("id").asText());
			assertEquals(_personService.getPersonByIdNotNull(USER).getFullName(), contacts.get("items").get(0).get("name").asText());

			final JsonNode status = json(_mockMvc.perform(get("/api/v1/person/PROFILE,1/contacts/PROFILE,2/status"))
					.andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
			assertEquals("CONTACT", status.get("contactStatus").asText());
		} finally {
			_friendsService.endFriendship(USER, ADMIN);
		}
	}

	@Test
	void contactRequestIsSentAndAccepted() throws Exception {
		// Ended in finally, so the friendship does not outlast a failed assertion.
		try {
			loginAs(USER);
			assertEquals("NONE", contactStatus("PROFILE,2", "PROFILE,1", null));
			// Setting the status returns the new status.
			assertEquals("SENT_CONTACT_REQUEST", contactStatus("PROFILE,2", "PROFILE,1", "SENT_CONTACT_REQUEST"));
			// taken back and sent again
			assertEquals("NONE", contactStatus("PROFILE,2", "PROFILE,1", "NONE"));
			assertEquals("SENT_CONTACT_REQUEST", contactStatus("PROFILE,2", "PROFILE,1", "SENT_CONTACT_REQUEST"));

			loginAs(ADMIN);
			// The same request, seen from the administrator, is an incoming one, and setting
			// CONTACT accepts it.
			assertEquals("HAS_CONTACT_REQUEST", contactStatus("PROFILE,1", "PROFILE,2", null));
			assertEquals("CONTACT", contactStatus("PROFILE,1", "PROFILE,2", "CONTACT"));
		} finally {
			_friendsService.endFriendship(USER, ADMIN);
		}
	}

	/** Reads the contact status, or sets it to the target first. */
	private String contactStatus(final String personId, final String contactId, final String target) throws Exception {
		// Ids go into the path as they are, comma included.
		final String path = "/api/v1/person/" + personId + "/contacts/" + contactId + "/status";
		// Without a target, a GET reads the status. With one, a PUT of {"contactStatus": target}
		// sets it. Both answer with the status.
		return json(_mockMvc.perform(target == null ? get(path) : put(path).contentType(MediaType.APPLICATION_JSON)
				.content("{\"contactStatus\":\"" + target + "\"}")).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsString()).get("contactStatus").asText();
	}

	@Test
	void settingsAreKeptForTheirOwnerOnly() throws Exception {
		loginAs(USER);
		// The key "mobile.theme" is kept as one flat key, not split at the dot.
		_mockMvc.perform(put("/api/v1/person/PROFILE,2/settings").contentType(MediaType.APPLICATION_JSON)
				.content("{\"mobile.theme\":\"dark\"}")).andExpect(status().isOk());
		final JsonNode settings = json(_mockMvc.perform(get("/api/v1/person/PROFILE,2/settings")).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString());
		assertEquals("dark", settings.get("mobile.theme").asText());

		loginAs(ADMIN);
		// Even the administrator may not read another person's settings.
		_mockMvc.perform(get("/api/v1/person/PROFILE,2/settings")).andExpect(status().isForbidden());
	}

	@Test
	void contactStatusOfOthersIsNotShown() throws Exception {
		loginAs(USER);

		// A user may not read the administrator's contact status, even towards himself.
		_mockMvc.perform(get("/api/v1/person/PROFILE,1/contacts/PROFILE,2/status")).andExpect(status().isForbidden());
	}

	@Test
	void administratorDeactivatesAndActivates() throws Exception {
		loginAs(ADMIN);

		// The body repeats the id from the path.
		_mockMvc.perform(put("/api/v1/person/PROFILE,2").contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":\"PROFILE,2\",\"activated\":false}")).andExpect(status().isOk());
		assertFalse(_personService.getPersonByIdNotNull(USER).isActivated());

		final JsonNode activated = json(_mockMvc.perform(put("/api/v1/person/PROFILE,2").contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":\"PROFILE,2\",\"activated\":true}")).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString());
		// Activated again, so other tests in the shared context find the user active.
		assertTrue(_personService.getPersonByIdNotNull(USER).isActivated());
		assertTrue(activated.get("activated").asBoolean());
	}

	@Test
	void administratorAddsAndSetsRoles() throws Exception {
		loginAs(ADMIN);

		// PUT adds to the roles and keeps USER.
		_mockMvc.perform(put("/api/v1/person/PROFILE,2/roles").contentType(MediaType.APPLICATION_JSON).content("[\"ADMIN\"]"))
				.andExpect(status().isOk());
		assertEquals(ImmutableSet.of(PersonRole.USER, PersonRole.ADMIN), _personService.getPersonByIdNotNull(USER).getRoles());

		// POST replaces the whole set.
		_mockMvc.perform(post("/api/v1/person/PROFILE,2/roles").contentType(MediaType.APPLICATION_JSON).content("[\"USER\"]"))
				.andExpect(status().isOk());
		// Back to USER alone, as other tests expect.
		assertEquals(ImmutableSet.of(PersonRole.USER), _personService.getPersonByIdNotNull(USER).getRoles());
	}

	@Test
	void userMayNotSetRoles() throws Exception {
		loginAs(USER);

		_mockMvc.perform(post("/api/v1/person/PROFILE,2/roles").contentType(MediaType.APPLICATION_JSON).content("[\"ADMIN\"]"))
				.andExpect(status().isForbidden());
		// The refused call leaves the roles unchanged.
		assertEquals(ImmutableSet.of(PersonRole.USER), _personService.getPersonByIdNotNull(USER).getRoles());
	}

	private void loginAs(final PersonId personId) {
		SecurityContextHolder.getContext().setAuthentication(new JustConnectUserAuthenticationToken(
				SecurityUtils.getJustConnectUser(_personService.getPersonByIdNotNull(personId)), null, ImmutableMap.of()));
	}

	private static JsonNode json(final String body) throws Exception {
		return new ObjectMapper().readTree(body);
	}
}
