/*
 * Calls the internal administration endpoints through MockMvc with no filter added, so they run
 * without any sign-in. After each call the test checks the result in the services behind them: the
 * search index, the list of job runs, the migration flag and the person store. All tests share one
 * Spring context, so the snowball test resets its flag first and the tenant test removes the
 * person it adds.
 */
package de.braretix.connect.api.internal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.admin.SuperAdminService;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.news.migration.SnowballMigrationService;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.searchnew.business.SearchIndexService;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The internal administration endpoints ({@code POST /internal/admin/...}) through the real context.
 */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class SuperAdminControllerTest {

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private SuperAdminService _superAdminService;

	@Autowired
	private SearchIndexService _searchIndexService;

	@Autowired
	private PersonStore _personStore;

	@Autowired
	private SnowballMigrationService _snowballMigrationService;

	private MockMvc _mockMvc;

	@BeforeEach
	void setUp() {
		// No security chain is added here, so the requests reach the controllers with no sign-in.
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();
	}

	@Test
	void reindexOfAFilterTypeAndSyncOfThePeople() throws Exception {
		// Reindexing the PROFILES filter type answers 204 with no body.
		_mockMvc.perform(post("/internal/admin/reindex/PROFILES")).andExpect(status().isNoContent());
		// After the reindex, exactly one profile matches "berger".
		assertEquals(1, _searchIndexService.find("berger", ImmutableSet.of(StaticFilterType.PROFILES)).size());

		_mockMvc.perform(post("/internal/admin/sync/people")).andExpect(status().isNoContent());
		// The newest job run is the last one in the list.
		final SuperAdminService.JobRun run = _superAdminService.getJobRuns().get(_superAdminService.getJobRuns().size() - 1);
		assertEquals("sync people", run.getJob());
		// The sync counts every person in the store as one item.
		assertEquals(_personStore.getAll().size(), run.getItems());

		// A type name that is not a StaticFilterType is answered with 400.
		_mockMvc.perform(post("/internal/admin/reindex/NO_SUCH_TYPE")).andExpect(status().isBadRequest());
	}

	@Test
	void snowballMigrationRunsOnceUntilItIsReset() throws Exception {
		// The reset comes first, so the migration below really runs even if an earlier test in the
		// shared context already ran it.
		_mockMvc.perform(post("/internal/admin/reset-snowball-migration")).andExpect(status().isNoContent());
		_mockMvc.perform(post("/internal/admin/migrate-snowball")).andExpect(status().isNoContent());
		assertTrue(_snowballMigrationService.isMigrated());
		// Once the migration is done, startMigration returns false.
		assertEquals(false, _snowballMigrationService.startMigration());
	}

	@Test
	void tenantMigrationGivesPersonsWithoutTenantTheOneTenant() throws Exception {
		// The id 9101 keeps this person apart from the seeded ones; no tenant is set, so the
		// migration has something to fill in.
		final DBPerson person = new DBPerson(new PersonId(9101), "no.tenant@toro.local");
		_personStore.save(person);
		try {
			_mockMvc.perform(post("/internal/admin/migrate-tenants")).andExpect(status().isNoContent());

			// After the migration, the person has the same tenant as the administrator.
			assertEquals(_personStore.getByEmail("admin@toro.local").getTenantId(),
					_personStore.getByEmail("no.tenant@toro.local").getTenantId());
		} finally {
			// The person is removed even when an assertion fails, so later tests see only the
			// seeded persons.
			_personStore.remove(person.getId());
		}
	}
}
