/*
 * Follows one group through recommendation and adding members, as the controller's results report
 * them. The administrator creates the group from the controller's defaults, recommends it to the
 * user with a message, and adds the user as member, which the member DAO then confirms. Signed in
 * as the user, an attempt to add the administrator is reported as an error for the group rather
 * than thrown, and the administrator's roles stay exactly ADMIN.
 */
package de.braretix.onx.container.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.presentation.shared.EntityController;
import de.braretix.onx.container.presentation.shared.EntityRecommendationController;
import de.braretix.onx.container.presentation.shared.model.AddMemberOperation;
import de.braretix.onx.container.shared.model.AddMemberResultKey;
import de.braretix.onx.container.shared.model.DefaultEntityBaseData;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.FailedAndSuccessfulActionsDetails;
import de.braretix.onx.container.shared.model.InvitationResultKey;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * Recommending entities and adding members ({@code /entityRecommendation}): the admin of a group
 * recommends it and adds a member; a member may not add others.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class EntityRecommendationControllerImplTest {

	@Autowired
	private EntityRecommendationController _controller;

	@Autowired
	private EntityController _entityController;

	@Autowired
	private EntityMemberDAO _memberDAO;

	@Autowired
	private PersonService _personService;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	@Test
	void adminRecommendsAndAddsAMemberWhoMayNotAddOthers() {
		SignedIn.as(_personService, SignedIn.ADMIN);
		final DefaultEntityBaseData defaults = _entityController.defaultNewEntity(null, EntityType.valueOf("group"), "Book club", null);
		final EntityId group = _entityController.createEntity(new EntityBaseData(defaults.getEntity(), defaults.getVisibility(),
				defaults.getJoinOption(), defaults.getJoinRequestOption(), defaults.getModifyTitleRoles(), defaults.getEntityEditRoles(),
				ImmutableList.of(), null), null);

		// Recommends the set of groups to the set of persons with a message and an empty last set.
		// The details map every group id to result keys with strings.
		final FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<InvitationResultKey, String>> recommended = _controller
				.recommendEntitiesToSelectedPersons(ImmutableSet.of(new Person(SignedIn.USER)), ImmutableSet.of(group), "Read with us",
						ImmutableSet.of());
		// The group must have a RECOMMENDED entry. The details are passed as the assertion
		// message, so a failure shows which keys came back.
		assertTrue(recommended.getDetails().get(group).containsKey(InvitationResultKey.RECOMMENDED), recommended.getDetails().toString());

		// Adds the user to the group with the MEMBER operation. An empty error map means no group
		// failed, which the DAO check below confirms.
		final FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<AddMemberResultKey, String>> added = _controller
				.addMember(AddMemberOperation.MEMBER, ImmutableSet.of(group), ImmutableSet.of(new Person(SignedIn.USER)));
		assertTrue(added.getErrorMessages().isEmpty(), added.getErrorMessages().toString());
		assertTrue(_memberDAO.getRoles(group, SignedIn.USER).contains(EntityMemberRole.MEMBER));

		// The user is now a member but not an admin, so an attempt to add someone must fail with
		// exactly one error message for the group.
		SignedIn.as(_personService, SignedIn.USER);
		final FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<AddMemberResultKey, String>> refused = _controller
				.addMember(AddMemberOperation.MEMBER, ImmutableSet.of(group), ImmutableSet.of(new Person(SignedIn.ADMIN)));
		assertEquals(1, refused.getErrorMessages().get(group).size());
		// The administrator's roles are still exactly {ADMIN}, so the refused call added no MEMBER
		// role.
		assertEquals(ImmutableSet.of(EntityMemberRole.ADMIN), _memberDAO.getRoles(group, SignedIn.ADMIN));
	}
}
