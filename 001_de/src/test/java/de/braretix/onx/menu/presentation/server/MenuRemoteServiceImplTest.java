/*
 * Checks the page menu as two persons see it. The user creates a group through the entity
 * controller, starting from the defaults it proposes. He must then find the group among the
 * children of the group link in his menu, and find the group type among the types he may create.
 * Signed in as the admin, the same kind of link must not list the user's group.
 */
package de.braretix.onx.menu.presentation.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import de.braretix.onx.container.presentation.shared.EntityController;
import de.braretix.onx.container.shared.model.DefaultEntityBaseData;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.menu.presentation.shared.MenuRemoteService;
import de.braretix.onx.menu.presentation.shared.model.FrontendEntityMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendMyContentsMenuLinkDefinition;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * The page menu ({@code /menu}): the groups of the user show under "my groups", and the create
 * button offers the types he may create.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class MenuRemoteServiceImplTest {

	/**
	 * The type used both for creating the group and for matching menu links.
	 */
	private static final EntityType GROUP = EntityType.valueOf("group");

	@Autowired
	private MenuRemoteService _menu;

	@Autowired
	private EntityController _entityController;

	@Autowired
	private PersonService _personService;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	@Test
	void myGroupsShowInTheMenu() {
		SignedIn.as(_personService, SignedIn.USER);
		// Signed in as the user, the controller proposes the defaults for a new group named
		// Gardeners.
		final DefaultEntityBaseData defaults = _entityController.defaultNewEntity(null, GROUP, "Gardeners", null);
		// Passes the proposed values back unchanged, so the group is created with its default
		// visibility, join options and edit roles.
		final EntityId group = _entityController.createEntity(new EntityBaseData(defaults.getEntity(), defaults.getVisibility(),
				defaults.getJoinOption(), defaults.getJoinRequestOption(), defaults.getModifyTitleRoles(), defaults.getEntityEditRoles(),
				ImmutableList.of(), null), null);

		// Iterables.find throws NoSuchElementException when no link matches, so a missing group
		// link fails the test here.
		final FrontendMenuLinkDefinition myGroups = Iterables.find(_menu.getPageMenuLinks(),
				link -> link instanceof FrontendMyContentsMenuLinkDefinition && GROUP.equals(((FrontendMyContentsMenuLinkDefinition) link).getEntityType()));
		// Each child is cast to an entity link; any other kind of child would throw
		// ClassCastException.
		assertTrue(Iterables.any(myGroups.getChildren(), child -> group.equals(((FrontendEntityMenuLinkDefinition) child).getEntityId())));
		assertTrue(_menu.getPageMenuCreateEntityInfo().getAllowedEntityTypes().contains(GROUP));

		SignedIn.as(_personService, SignedIn.ADMIN);
		// For the admin the links come from getPageMyEntityContentLinks for the group type, and
		// the user's new group must not be among their children.
		final FrontendMenuLinkDefinition adminsGroups = Iterables.find(_menu.getPageMyEntityContentLinks(GROUP),
				link -> link instanceof FrontendMyContentsMenuLinkDefinition);
		assertFalse(Iterables.any(adminsGroups.getChildren(), child -> group.equals(((FrontendEntityMenuLinkDefinition) child).getEntityId())));
	}
}
