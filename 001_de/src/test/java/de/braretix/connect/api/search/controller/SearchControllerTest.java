/*
 * Exercises the search endpoints through MockMvc over the full web context, signing persons in
 * through the thread's security context. One test inserts a group through the DAO and has the
 * administrator trigger a reindex. Only after that does it query by a lower-case word of the name.
 * The other tests cover prefix suggestion of a seeded profile, 400 answers for unknown sort and
 * type values, and 403 for a reindex without the right. Answers are parsed into JSON trees and
 * read by field name.
 */
package de.braretix.connect.api.search.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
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
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.security.model.JustConnectUserAuthenticationToken;

/**
 * The search of the REST API ({@code /api/v1/search}): after the administrator's reindex a new
 * entity is found by a word of its name, an unknown word finds nothing, an unknown sort or filter type is refused, and a user without the
 * administration right may not reindex.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class SearchControllerTest {

	private static final PersonId ADMIN = new PersonId(1);
	private static final PersonId USER = new PersonId(2);

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private PersonService _personService;

	@Autowired
	private EntityDAO _entityDAO;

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
	void reindexedEntityIsFoundByAWordOfItsName() throws Exception {
		final DBEntity entity = new DBEntity();
		entity.setType(EntityType.valueOf("group"));
		entity.setName("Lighthouse Keepers");
		// Only the numeric id is kept, to check later that the teaser's id carries it.
		final long id = _entityDAO.insert(entity).getId();

		loginAs(ADMIN);
		// The reindex has to run as ADMIN; a test below shows that USER is refused.
		_mockMvc.perform(post("/api/v1/search/reindex")).andExpect(status().isOk());

		// The query is lower case while the name is capitalised, so a hit requires the search to
		// ignore case.
		final JsonNode found = json(_mockMvc.perform(get("/api/v1/search").param("query", "lighthouse"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
		// Exactly one result, so no other indexed entity may contain the word.
		assertEquals(1, found.get("numberOfResults").asInt());
		assertEquals("Lighthouse Keepers", found.get("teasers").get(0).get("name").asText());
		// Checked by text containment, which passes whatever shape the id node has, as long as the
		// number appears in it.
		assertTrue(found.get("teasers").get(0).get("id").toString().contains(String.valueOf(id)));

		// A word found in no name gives zero results and an empty teaser array, not an error.
		final JsonNode none = json(_mockMvc.perform(get("/api/v1/search").param("query", "zeppelin"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
		assertEquals(0, none.get("numberOfResults").asInt());
		assertEquals(0, none.get("teasers").size());
	}

	@Test
	void personIsSuggestedByTheStartOfHisName() throws Exception {
		loginAs(USER);
		final JsonNode suggested = json(_mockMvc.perform(get("/api/v1/search/suggest").param("query", "ada"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
		// The first suggestion for the prefix is person 1's profile, with the matched part of the
		// name wrapped in [hl] markers.
		assertEquals("PROFILE,1", suggested.get("teasers").get(0).get("id").asText());
		assertEquals("[hl]Ada[/hl] Admin", suggested.get("teasers").get(0).get("htmlHighlightedName").asText());
	}

	@Test
	void unknownSortOrFilterTypeIsRefused() throws Exception {
		loginAs(USER);
		// An unknown sortBy value is a bad request, not an ignored parameter.
		_mockMvc.perform(get("/api/v1/search").param("query", "x").param("sortBy", "SIDEWAYS"))
				.andExpect(status().isBadRequest());
		// An unknown type is refused by both search and suggest.
		_mockMvc.perform(get("/api/v1/search").param("query", "x").param("type", "bogus"))
				.andExpect(status().isBadRequest());
		_mockMvc.perform(get("/api/v1/search/suggest").param("query", "x").param("type", "bogus"))
				.andExpect(status().isBadRequest());
		// Repeating type is accepted when every value is known, so the filter takes several types.
		_mockMvc.perform(get("/api/v1/search").param("query", "x").param("type", "group").param("type", "profiles"))
				.andExpect(status().isOk());
	}

	@Test
	void userWithoutAdministrationRightMayNotReindex() throws Exception {
		loginAs(USER);
		// USER lacks the administration right, so the reindex answers 403.
		_mockMvc.perform(post("/api/v1/search/reindex")).andExpect(status().isForbidden());
	}

	private void loginAs(final PersonId personId) {
		SecurityContextHolder.getContext().setAuthentication(new JustConnectUserAuthenticationToken(
				SecurityUtils.getJustConnectUser(_personService.getPersonByIdNotNull(personId)), null, ImmutableMap.of()));
	}

	/**
	 * Parse failures propagate and fail the calling test.
	 */
	private static JsonNode json(final String body) throws Exception {
		return new ObjectMapper().readTree(body);
	}
}
