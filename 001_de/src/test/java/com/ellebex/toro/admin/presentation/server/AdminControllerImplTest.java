package com.ellebex.toro.admin.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.admin.presentation.client.AdminController;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.admin.SuperAdminService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.license.shared.model.LicenseInfo;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.searchnew.business.SearchIndexService;
import de.braretix.onx.searchnew.shared.model.FilterTypes;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * The administration RPC service ({@code /admin}) through the real context: the administrator reindexes
 * and reads the licence information; a user without admin rights is refused before anything runs.
 */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class AdminControllerImplTest {

	private static final EntityType GROUP = EntityType.valueOf("group");

	@Autowired
	private AdminController _adminController;

	@Autowired
	private PersonService _personService;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private SearchIndexService _searchIndexService;

	@Autowired
	private SuperAdminService _superAdminService;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	@Test
	void administratorReindexesAnEntityType() throws Exception {
		final DBEntity entity = new DBEntity();
		entity.setType(GROUP);
		entity.setName("Quarry Climbers");
		_entityDAO.insert(entity);
		SignedIn.as(_personService, SignedIn.ADMIN);

		_adminController.reindex(ImmutableSet.of(GROUP), false);

		assertEquals(1, _searchIndexService.find("quarry", ImmutableSet.of(FilterTypes.getByEntityType(GROUP))).size());
		assertTrue(_superAdminService.getJobRuns().get(_superAdminService.getJobRuns().size() - 1).getJob().startsWith("reindex"));
		final LicenseInfo info = _adminController.getLicenseInfo();
		assertNull(info.getDomains());
	}

	@Test
	void userWithoutAdminRightsIsRefused() {
		final int runs = _superAdminService.getJobRuns().size();
		SignedIn.as(_personService, SignedIn.USER);

		assertThrows(PermissionDeniedException.class, () -> _adminController.reindex(null, true));
		assertThrows(PermissionDeniedException.class, () -> _adminController.syncJustPeople());
		assertThrows(PermissionDeniedException.class, () -> _adminController.getLicenseInfo());
		assertEquals(runs, _superAdminService.getJobRuns().size());
	}
}
