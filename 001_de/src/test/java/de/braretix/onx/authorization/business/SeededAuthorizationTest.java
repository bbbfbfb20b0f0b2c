/*
 * Checks authorization for the persons seeded into the server's database, through the autowired
 * AuthorizationContextProvider. Person 1 may administrate, person 2 may not, and each may edit
 * only their own profile. Asking for a tenant the person does not belong to, or for an id with no
 * person, yields PermissionDeniedException.
 */
package de.braretix.onx.authorization.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.TenantId;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * The authorization of the seeded persons, through the server's own context: the administrator may
 * administrate, the second person may not, and neither may act as the other.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class SeededAuthorizationTest {

	/**
	 * Ids of seeded persons; the assertions depend on the seed data giving person 1 admin rights
	 * and person 2 none.
	 */
	private static final PersonId ADMIN = new PersonId(1);
	private static final PersonId ANNA = new PersonId(2);

	@Autowired
	private AuthorizationContextProvider _provider;

	@Test
	void seededRolesDecideWhatPersonsMayDo() {
		final AuthorizationContext admin = _provider.getAuthorizationContextForUser(ADMIN);
		final AuthorizationContext anna = _provider.getAuthorizationContextForUser(ANNA);
		assertTrue(admin.may(StaticAction.ADMIN_SYSTEM_ADMINISTRATION));
		assertFalse(anna.may(StaticAction.ADMIN_SYSTEM_ADMINISTRATION));
		assertTrue(anna.may(ANNA.asProfileId(), StaticAction.PERSON_EDIT));
		assertFalse(anna.may(ADMIN.asProfileId(), StaticAction.PERSON_EDIT));
		// The context reports the tenant that the seed data assigns to person 2.
		assertEquals(new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc"), anna.getTenantId());
	}

	@Test
	void otherTenantOrUnknownPersonIsRefused() {
		assertThrows(PermissionDeniedException.class,
				() -> _provider.getAuthorizationContext(ANNA, new TenantId("another-tenant"), "de"));
		// No person is seeded under id 99.
		assertThrows(PermissionDeniedException.class, () -> _provider.getAuthorizationContextForUser(new PersonId(99)));
	}
}
