/*
 * Checks the member export of one group inside the Spring web context. The group and both
 * memberships are written straight through the DAOs, so the export service is the only part under
 * test. The admin's export is compared in full, and the same call made with the plain member's
 * context must throw PermissionDeniedException.
 */
package de.braretix.onx.export.csv.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.AuthorizationContextProvider;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * The members of an entity as CSV, which {@code /export/entity/members} sends (the controller itself
 * waits for a working {@code ServletUtils.setRequest}); a plain member may not export them.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class CSVExportServiceImplTest {

	/**
	 * Tenant of the stored group and of both authorization contexts, so the export runs under the
	 * tenant the entity was written with.
	 */
	private static final TenantId TENANT = new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc");

	@Autowired
	private CSVExportService _service;

	@Autowired
	private AuthorizationContextProvider _contexts;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private EntityMemberDAO _memberDAO;

	@Test
	void adminExportsTheMembersAndAMemberMayNot() {
		final DBEntity group = new DBEntity();
		group.setType(EntityType.valueOf("group"));
		group.setName("Chess; club");
		group.setTenantId(TENANT);
		final EntityId id = _entityDAO.insert(group);
		// Person 1 becomes ADMIN and person 2 MEMBER; the expected rows list them in that order,
		// with each role name in the last column.
		_memberDAO.setRoles(id, new PersonId(1), ImmutableSet.of(EntityMemberRole.ADMIN));
		_memberDAO.setRoles(id, new PersonId(2), ImmutableSet.of(EntityMemberRole.MEMBER));
		final AuthorizationContext anna = _contexts.getAuthorizationContext(new PersonId(2), TENANT, "en");
		// Every row ends in CRLF, the last one included. The replace turns each line end into a
		// visible \r\n, so a mismatch shows the line ends in the failure message. The header stays
		// English although the admin's context is built with the language argument "de".
		assertEquals("id;lastName;firstName;email;roles\\r\\n1;Admin;Ada;admin@toro.local;ADMIN\\r\\n2;Berger;Anna;anna.berger@toro.local;MEMBER\\r\\n",
				_service.getEntityMembersAsCSV(id, _contexts.getAuthorizationContext(new PersonId(1), TENANT, "de")).replace("\r\n", "\\r\\n"));
		// Refused even though person 2 is a member of the group.
		assertThrows(PermissionDeniedException.class, () -> _service.getEntityMembersAsCSV(id, anna));
	}
}
