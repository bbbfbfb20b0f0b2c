/*
 * Drives the entity controller in the Spring web context with test persons signed in through
 * SignedIn. A helper builds each new entity the way the create dialog does, from the controller's
 * defaults, and submits it. In the first test a user creates a group with a child page, reads
 * options, details, tree and breadcrumb, renames and edits, hits a validation error and deletes
 * the child. In the second test the administrator creates the group, and a plain user may see it
 * but may not rename it, delete it or add children to it.
 */
package de.braretix.onx.container.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.common.shared.model.OptionsItem;
import de.braretix.onx.common.shared.model.component.ChildEntitiesComponentType;
import de.braretix.onx.common.shared.model.component.ComponentTypes;
import de.braretix.onx.container.presentation.shared.EntityController;
import de.braretix.onx.container.shared.model.DefaultEntityBaseData;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.hierarchy.shared.model.EntityTreeItemData;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.searchnew.shared.model.FilterTypeCountType;
import de.braretix.onx.validation.shared.model.JucoConstraintViolationException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * The entity service of the client ({@code /entity}): a user creates a group with a child page,
 * edits it, reads the tree and deletes; another user sees a group of the administrator with the dialog's default
 * visibility but may not change it.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class EntityControllerImplTest {

	private static final EntityType GROUP = EntityType.valueOf("group");
	private static final EntityType PAGE = EntityType.valueOf("page");

	@Autowired
	private EntityController _controller;

	@Autowired
	private PersonService _personService;

	@Autowired
	private EntityConfigService _entityConfigService;

	/**
	 * Clears the sign-in after each test so the next test starts signed out, whatever person the
	 * last step used.
	 */
	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/**
	 * Asks the controller for a new entity of the type under the given parent (null makes a
	 * top-level entity), trims the default visibility, and creates the entity with the other
	 * defaults, an empty list and null. Returns the new id.
	 */
	private EntityId create(final EntityType type, final String name, final EntityId parentId) {
		final DefaultEntityBaseData defaults = _controller.defaultNewEntity(parentId, type, name, null);
		final DBEntity entity = defaults.getEntity();
		// the create dialog keeps of the default visibility what the type's configuration offers
		final ImmutableSet<String> visibility = ImmutableSet.copyOf(Sets.intersection(defaults.getVisibility(), FluentIterable.from(
				_entityConfigService.getClientEntityConfig(type).getAvailableRuleAuthNames().get(DBPrivacyType.VISIBILITY)).transform(AuthorityModel.TO_NAME).toSet()));
		return _controller.createEntity(new EntityBaseData(entity, visibility, defaults.getJoinOption(),
				defaults.getJoinRequestOption(), defaults.getModifyTitleRoles(), defaults.getEntityEditRoles(), ImmutableList.of(), null), parentId);
	}

	@Test
	void userCreatesEditsAndDeletesAGroupWithAChild() {
		// The user creates both entities, so every later call in this test is made by their
		// creator.
		SignedIn.as(_personService, SignedIn.USER);
		final EntityId group = create(GROUP, "Climbers", null);
		final EntityId page = create(PAGE, "Routes", group);

		// Picks the options item of the child-entities component for pages. Iterables.find throws
		// NoSuchElementException if the group offers no such item.
		final OptionsItem pages = Iterables.find(_controller.getDetailsById(group).getOptionsItems(),
				item -> item.getComponentType().equals(ComponentTypes.valueOf(ChildEntitiesComponentType.NAME, "page")));
		// Exactly one page was created under the group, so the standard count is 1, and the
		// creator may add more.
		assertEquals(1, pages.getCount(FilterTypeCountType.STANDARD));
		assertTrue(pages.isMayCreate());

		final EntityDetails details = _controller.getDetailsById(page);
		// The page's first linked entity is its parent group, still under its original name.
		assertEquals("Climbers", details.getLinkedEntities().get(0).getName());
		// The tree is asked for the page with its parent node, limited to groups and pages. The
		// first root is the group, and its first child is the page.
		final EntityTreeItemData tree = _controller.getEntityTreeWithParentNodeByEntityId(page, ImmutableSet.of(GROUP, PAGE)).get(0);
		assertEquals(group, tree.getEntity().getId());
		assertEquals(page, tree.getChilds().get(0).getEntity().getId());

		// The group's new title must show in its info and in the page's breadcrumb parent link.
		// The page's new description must show in its details.
		_controller.updateEntityTitle(group, "Boulderers");
		_controller.updateEntityDescription(page, "<p>Grades 3 to 7</p>", false);
		assertEquals("Boulderers", _controller.getInfoById(group).getName());
		assertEquals("<p>Grades 3 to 7</p>", _controller.getDetailsById(page).getDescription());
		assertEquals("Boulderers", _controller.breadcrumb(page, null, null).getParents().get(0).getLink().getText());

		// Takes the page's stored entity and blanks its name, so that updating the base data fails
		// validation with JucoConstraintViolationException.
		final DBEntity renamed = _controller.getDetailsById(page).getDBEntity();
		renamed.setName("");
		assertThrows(JucoConstraintViolationException.class, () -> _controller.updateEntityBaseData(new EntityBaseData(renamed,
				ImmutableSet.of("USER"), ImmutableSet.of(), ImmutableSet.of(), ImmutableSet.of(), ImmutableSet.of(), ImmutableList.of(), null), false));

		// Once the page is deleted, the group's direct child tree, limited to pages, is empty.
		_controller.deleteEntity(page);
		assertTrue(_controller.getDirectChildEntityTree(group, ImmutableSet.of(PAGE)).isEmpty());
	}

	@Test
	void othersMayNotChangeTheGroup() {
		// The administrator creates the group, and the switch to the user then tests access by
		// someone who did not create it.
		SignedIn.as(_personService, SignedIn.ADMIN);
		final EntityId group = create(GROUP, "Sailors", null);
		SignedIn.as(_personService, SignedIn.USER);
		// The default visibility lets the user see the group. Renaming it, deleting it and
		// creating a page under it are each refused with PermissionDeniedException, and the name
		// stays unchanged.
		assertTrue(_controller.getInfoById(group).isVisible());
		assertThrows(PermissionDeniedException.class, () -> _controller.updateEntityTitle(group, "Pirates"));
		assertThrows(PermissionDeniedException.class, () -> _controller.deleteEntity(group));
		assertThrows(PermissionDeniedException.class, () -> create(PAGE, "Knots", group));
		assertEquals("Sailors", _controller.getInfoById(group).getName());
	}
}
