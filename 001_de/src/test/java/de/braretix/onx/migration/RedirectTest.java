/*
 * Checks the redirect of old article links on the full web context. An entity is stored, and
 * MigrationMappingDAO gets a mapping from an old article key to its id, next to a mapping to an id
 * the test never inserts. Requests to /redirect/article.php are then sent through MockMvc, and
 * only the mapping to the stored entity yields a 302.
 */
package de.braretix.onx.migration;

import static org.hamcrest.Matchers.endsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.ellebex.toro.server.ToroWebConfiguration;

import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.migration.integration.persistence.MigrationMappingDAO;
import de.braretix.onx.migration.shared.server.model.MigrationMappingNameAndKey;

/**
 * An old article link ({@code /redirect/**?id=<old id>}) leads to the entity that the migration
 * made of the article; an unknown id, or a mapping to an entity that no longer exists, is not found.
 */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class RedirectTest {

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private MigrationMappingDAO _migrationMappingDAO;

	@Test
	void oldArticleLinkLeadsToTheMigratedEntity() throws Exception {
		final DBEntity entity = new DBEntity();
		// A page entity stored without a tenant; only its id matters for the redirect.
		entity.setType(EntityType.valueOf("page"));
		entity.setName("Migrated article");
		final long id = _entityDAO.insert(entity).getId();
		// Old id 4711 points to the new entity, its id written as a string.
		_migrationMappingDAO.add(new MigrationMappingNameAndKey("article-entity", "4711"), String.valueOf(id));
		// Old id 4712 points to 999999, an id this test does not insert.
		_migrationMappingDAO.add(new MigrationMappingNameAndKey("article-entity", "4712"), "999999");

		final MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();
		// 302 whose Location ends in the client page followed by #entity. and the new id, e.g.
		// #entity.42 for id 42.
		mockMvc.perform(get("/redirect/article.php").param("id", "4711")).andExpect(status().isFound())
				.andExpect(header().string("Location", endsWith("/toro/resource/html#entity." + id)));
		// A request carrying main_object_id instead of id gives 404.
		mockMvc.perform(get("/redirect/article.php").param("main_object_id", "1")).andExpect(status().isNotFound());
		// The mapping exists but leads to no stored entity, which also gives 404.
		mockMvc.perform(get("/redirect/article.php").param("id", "4712")).andExpect(status().isNotFound());
	}
}
