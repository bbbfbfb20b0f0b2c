/*
 * Checks the edit dialog service on a group that is inserted directly through the DAOs, not
 * through the entity controller, with one person given the ADMIN role. When the signed-in user
 * holds that role, the base tab's model carries the entity name, the tenant name and every edit
 * tab. When the role belongs to another person, the service throws PermissionDeniedException.
 */
package de.braretix.onx.container.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.presentation.shared.EntityEditRemoteService;
import de.braretix.onx.container.presentation.shared.model.entityedit.BaseEntityEditModel;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** The edit dialog of an entity ({@code /entityEdit}): for its admin, and refused to others. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class EntityEditRemoteServiceImplTest {

	@Autowired
	private EntityEditRemoteService _service;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private EntityMemberDAO _memberDAO;

	@Autowired
	private PersonService _personService;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/**
	 * Inserts a group named Chess club under a fixed tenant id, then gives the person with the
	 * passed numeric id the ADMIN role on it. Called before anyone signs in; returns the new id.
	 */
	private EntityId group(final long adminId) {
		final DBEntity group = new DBEntity();
		group.setType(EntityType.valueOf("group"));
		group.setName("Chess club");
		group.setTenantId(new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc"));
		final EntityId id = _entityDAO.insert(group);
		_memberDAO.setRoles(id, new PersonId(adminId), ImmutableSet.of(EntityMemberRole.ADMIN));
		return id;
	}

	@Test
	void adminGetsTheBaseTab() {
		// The test expects success with person 2 as admin and the user signed in, so it relies on
		// 2 being the user's person id.
		final EntityId id = group(2);
		SignedIn.as(_personService, SignedIn.USER);
		// The BASE tab must yield a BaseEntityEditModel; any other model class fails the cast.
		final BaseEntityEditModel model = (BaseEntityEditModel) _service.getEditModel(id, EditEntityHistoryTokenTabName.BASE, null);
		assertEquals("Chess club", model.getDBEntity().getName());
		assertEquals("Toro", model.getTenantName());
		// The admin sees every value of the tab enum as a visible tab.
		assertEquals(ImmutableSet.copyOf(EditEntityHistoryTokenTabName.values()), model.getVisibleTabs());
	}

	@Test
	void othersMayNotEdit() {
		// With the ADMIN role on person 1 instead, the same request by the signed-in user is
		// refused.
		final EntityId id = group(1);
		SignedIn.as(_personService, SignedIn.USER);
		assertThrows(PermissionDeniedException.class, () -> _service.getEditModel(id, EditEntityHistoryTokenTabName.BASE, null));
	}
}
