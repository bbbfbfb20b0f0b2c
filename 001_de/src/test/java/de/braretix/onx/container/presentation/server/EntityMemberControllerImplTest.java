/*
 * Checks the member controller on a group written through the DAOs, with SignedIn.ADMIN as its
 * admin. In the first test the admin accepts the user's pending join request and promotes the user
 * to co-admin. It then lists co-admins and encodes the per-role member counts as a GWT-RPC
 * response under a test serialization policy. In the second test the user, a plain member, tries
 * to change roles: one call throws, the other reports an error for the group, and the stored roles
 * stay as they were.
 */
package de.braretix.onx.container.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.server.rpc.RPC;
import com.google.gwt.user.server.rpc.SerializationPolicyLoader;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.presentation.shared.EntityMemberController;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMembership;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.PublicEntityMember;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** The member management of an entity ({@link EntityMemberController}): for its admin, and refused to others. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class EntityMemberControllerImplTest {

	@Autowired
	private EntityMemberController _controller;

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
	 * Inserts a group under a fixed tenant and gives the passed person the ADMIN role. Returns the
	 * new entity id.
	 */
	private EntityId group(final PersonId adminId) {
		final DBEntity group = new DBEntity();
		group.setType(EntityType.valueOf("group"));
		group.setName("Chess club");
		group.setTenantId(new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc"));
		final EntityId id = _entityDAO.insert(group);
		_memberDAO.setRoles(id, adminId, ImmutableSet.of(EntityMemberRole.ADMIN));
		return id;
	}

	@Test
	void adminAddsAMemberAndMakesItCoAdmin() throws Exception {
		final EntityId id = group(SignedIn.ADMIN);
		// Marks the user as having sent a join request, so acceptJoinRequest has a pending request
		// to accept.
		_memberDAO.setRoles(id, SignedIn.USER, ImmutableSet.of(EntityMemberRole.HAS_SENT_JOINREQUEST));
		SignedIn.as(_personService, SignedIn.ADMIN);

		_controller.acceptJoinRequest(SignedIn.USER, id);
		assertTrue(_memberDAO.getRoles(id, SignedIn.USER).contains(EntityMemberRole.MEMBER));

		_controller.makeCoAdmins(id, ImmutableSet.of(SignedIn.USER));
		// Filters members by the CO_ADMIN role with empty search text and the arguments 0 and 10.
		// Only the user holds that role, so the maximum count is 1.
		final ListAndCount<EntityMembership> coAdmins = _controller.getEntityMembersByFilter(id, EntityMemberRole.CO_ADMIN, "", 0, 10);
		assertEquals(1, coAdmins.getMaxCount());
		// The entry is cast to PublicEntityMember to read its person and roles.
		final PublicEntityMember member = (PublicEntityMember) coAdmins.get(0);
		assertEquals(SignedIn.USER, member.getPerson().getId());
		assertTrue(member.getRoles().contains(EntityMemberRole.CO_ADMIN));

		// the member mail dialog counts the members per role over GWT-RPC
		final ImmutableMultiset<EntityMemberRole> sizes = _controller.getEntityMemberSizeByStatusAndRole(id);
		// Encodes the multiset as the method's return value, under the policy loaded from
		// TESTPOLICY.gwt.rpc on the classpath. Encoding throws if the policy does not allow the
		// types, so this proves the counts can be sent to the client.
		final String response = RPC.encodeResponseForSuccess(EntityMemberController.class.getMethod(
				"getEntityMemberSizeByStatusAndRole", EntityId.class), sizes,
				SerializationPolicyLoader.loadFromStream(getClass().getResourceAsStream("/web/toro/TESTPOLICY.gwt.rpc"), null));
		// A GWT-RPC success response starts with //OK, and the role name in it shows that the
		// co-admin count was written. The full response is the failure message.
		assertTrue(response.startsWith("//OK") && response.contains("CO_ADMIN"), response);
	}

	@Test
	void aMemberMayNotChangeRoles() {
		final EntityId id = group(SignedIn.ADMIN);
		_memberDAO.setRoles(id, SignedIn.USER, ImmutableSet.of(EntityMemberRole.MEMBER));
		SignedIn.as(_personService, SignedIn.USER);

		// makeAdmin throws for a member who is not admin. makeCoAdmins instead returns a result
		// with an error message keyed by the group id. Neither call may touch the user's MEMBER
		// role.
		assertThrows(PermissionDeniedException.class, () -> _controller.makeAdmin(id, SignedIn.USER));
		assertTrue(_controller.makeCoAdmins(id, ImmutableSet.of(SignedIn.USER)).getErrorMessages().containsKey(id));
		assertEquals(ImmutableSet.of(EntityMemberRole.MEMBER), _memberDAO.getRoles(id, SignedIn.USER));
	}
}
