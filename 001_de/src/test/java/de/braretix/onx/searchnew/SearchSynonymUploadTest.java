/*
 * Uploads a synonym file over the multipart endpoint and checks that the search then matches an
 * entity through a synonym of a word in its name. It also checks that an upload by a user without
 * admin rights is refused. No security filter is added to MockMvc, so the endpoint sees only the
 * person that SignedIn.as put on the thread. The outcome therefore depends on which person is
 * signed in.
 */
package de.braretix.onx.searchnew;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.searchnew.business.SearchIndexService;
import de.braretix.onx.searchnew.business.SearchIndexService.IndexedDocument;
import de.braretix.onx.searchnew.shared.model.FilterTypes;

/**
 * The administrator uploads a synonym file ({@code /upload/searchSynonym}); the index is rebuilt and
 * an entity is found by a synonym of its name. A user without admin rights is refused.
 */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class SearchSynonymUploadTest {

	/**
	 * The part name "file" is what the upload expects. The file has a comment line, a line of
	 * words that stand for each other and a one-way "=>" mapping.
	 */
	private static final MockMultipartFile SYNONYMS = new MockMultipartFile("file", "synonyms.txt", "text/plain",
			"# test synonyms\nsquad, crew, team\nfellowship => guild\n".getBytes(StandardCharsets.UTF_8));

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private PersonService _personService;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private SearchIndexService _searchIndexService;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	@Test
	void entityIsFoundByASynonymAfterTheUpload() throws Exception {
		final DBEntity entity = new DBEntity();
		entity.setType(EntityType.valueOf("group"));
		entity.setName("Rowing Crew");
		// The id is kept as a string, because the search results carry string ids.
		final String id = String.valueOf(_entityDAO.insert(entity).getId());

		// Only the administrator's upload is accepted, and the response JSON must report status
		// ok.
		SignedIn.as(_personService, SignedIn.ADMIN);
		MockMvcBuilders.webAppContextSetup(_context).build().perform(multipart("/upload/searchSynonym").file(SYNONYMS))
				.andExpect(status().isOk()).andExpect(content().string(containsString("\"status\":\"ok\"")));

		// "rowing squad" matches the entity named "Rowing Crew" only through the synonym line that
		// puts squad and crew together. The filter limits results to groups.
		final ImmutableList<IndexedDocument> found = _searchIndexService.find("rowing squad", ImmutableSet.of(FilterTypes.getByEntityType(EntityType.valueOf("group"))));
		assertEquals(1, found.size());
		assertEquals(id, found.get(0).getId());
		// No group matches "guild", so the search returns an empty list.
		assertTrue(_searchIndexService.find("guild", ImmutableSet.of(FilterTypes.getByEntityType(EntityType.valueOf("group")))).isEmpty());
	}

	@Test
	void userWithoutAdminRightsIsRefused() throws Exception {
		SignedIn.as(_personService, SignedIn.USER);
		// The same upload by the user is answered with 403, and so the synonyms are not changed.
		MockMvcBuilders.webAppContextSetup(_context).build().perform(multipart("/upload/searchSynonym").file(SYNONYMS))
				.andExpect(status().isForbidden());
	}
}
