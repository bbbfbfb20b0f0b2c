/*
 * Checks that child teasers respect the visibility of each child. As the administrator, a group
 * and three pages under it are created through the controller, one of them visible only to
 * members. Then, as the plain user, the readable children are paged sorted by name. The total
 * counts only the two readable pages, a page of size one holds the first by name, and the random
 * call returns the one teaser asked for.
 */
package de.braretix.onx.container.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.presentation.shared.EntityChildrenRemoteService;
import de.braretix.onx.container.presentation.shared.EntityController;
import de.braretix.onx.container.shared.model.DefaultEntityBaseData;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityTeaser;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.teasers.StaticTeaser;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.searchnew.shared.model.SortType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * The child entities of an entity (served at {@code /search/common} together with the search, by
 * the one bean that implements both interfaces): the user sees the teasers of the
 * children he may read, sorted and paged.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class EntityChildrenRemoteServiceTest {

	private static final EntityType PAGE = EntityType.valueOf("page");

	@Autowired
	private EntityChildrenRemoteService _service;

	@Autowired
	private EntityController _entityController;

	@Autowired
	private PersonService _personService;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/**
	 * Creates through the controller's defaults. An empty visibility set keeps the default
	 * visibility, and the parent is passed both for the defaults and as the entity the creation
	 * comes from.
	 */
	private EntityId create(final EntityType type, final String name, final EntityId parent, final ImmutableSet<String> visibility) {
		final DefaultEntityBaseData defaults = _entityController.defaultNewEntity(parent, type, name, null);
		return _entityController.createEntity(new EntityBaseData(defaults.getEntity(), visibility.isEmpty() ? defaults.getVisibility() : visibility,
				defaults.getJoinOption(), defaults.getJoinRequestOption(), defaults.getModifyTitleRoles(), defaults.getEntityEditRoles(),
				ImmutableList.of(), null), parent);
	}

	@Test
	void userSeesTheChildrenHeMayRead() {
		// Everything is created as the administrator; the plain user is signed in only for
		// reading.
		SignedIn.as(_personService, SignedIn.ADMIN);
		final EntityId group = create(EntityType.valueOf("group"), "Harbour", null, ImmutableSet.of());
		create(PAGE, "Moorings", group, ImmutableSet.of());
		create(PAGE, "Berths", group, ImmutableSet.of());
		create(PAGE, "Staff only", group, ImmutableSet.of(EntityMemberRole.MEMBER.getName()));

		SignedIn.as(_personService, SignedIn.USER);
		// Start 0 and size 1 ask for just the first teaser in alphabetical order.
		final ListAndCount<EntityTeaser> page = _service.getChildrenTeasers(PAGE, group, StaticTeaser.ICON_WITH_TEASER_TEXT,
				SortType.ALPHABETICAL, 0, 1, null);
		// getMaxCount counts all readable children, Berths and Moorings, not just the one
		// returned, and leaves out the member-only page.
		assertEquals(2, page.getMaxCount());
		// Berths sorts before Moorings, so it is the one teaser in the page.
		assertEquals("Berths", page.get(0).getName());
		assertEquals(1, _service.getRandomChildrenTeasers(PAGE, group, StaticTeaser.ICON_WITH_TEASER_TEXT, 1, null).size());
	}
}
