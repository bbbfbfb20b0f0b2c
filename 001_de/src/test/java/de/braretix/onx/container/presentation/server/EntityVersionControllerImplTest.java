/*
 * Walks a page through its versions and the release review. Creating the page and changing its
 * title make two versions, listed newest first. Restoring the older one writes a third version
 * with the old content. Starting a release puts that version into review with the administrator as
 * reviewer; the starter may not accept it, the reviewer accepts it, and it is published as 1.0. A
 * second test checks that a user who did not create the page may neither restore nor list its
 * versions.
 */
package de.braretix.onx.container.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.EntityVersionDetailsClientModel;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.presentation.shared.EntityController;
import de.braretix.onx.container.presentation.shared.EntityVersionController;
import de.braretix.onx.container.shared.model.DefaultEntityBaseData;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.EntityVersionReleaseClientModel;
import de.braretix.onx.container.shared.model.EntityVersionReviewData;
import de.braretix.onx.container.shared.model.EntityVersionType;
import de.braretix.onx.container.shared.model.ReleaseProcessStatus;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.shared.model.PersonTeaserWithEntityVersionReviewStatusModel.ReviewStatus;
import de.braretix.onx.person.business.PersonService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * The versions of an entity ({@code /entity/version}): a user edits a page, lists and restores its
 * versions and sends one into review, which a reviewer accepts; others are refused.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class EntityVersionControllerImplTest {

	private static final EntityType PAGE = EntityType.valueOf("page");

	@Autowired
	private EntityController _entityController;

	@Autowired
	private EntityVersionController _controller;

	@Autowired
	private PersonService _personService;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/**
	 * Creates a top-level page as the signed-in person, from the controller's defaults and with no
	 * visibility change. Returns its id.
	 */
	private EntityId createPage(final String name) {
		final DefaultEntityBaseData defaults = _entityController.defaultNewEntity(null, PAGE, name, null);
		return _entityController.createEntity(new EntityBaseData(defaults.getEntity(), defaults.getVisibility(), defaults.getJoinOption(),
				defaults.getJoinRequestOption(), defaults.getModifyTitleRoles(), defaults.getEntityEditRoles(), ImmutableList.of(), null), null);
	}

	@Test
	void userRestoresAnOldVersionAndReleasesIt() {
		SignedIn.as(_personService, SignedIn.USER);
		final EntityId page = createPage("Rope knots");
		_entityController.updateEntityTitle(page, "Knots");
		// Creation gave 0.1 and the title change 0.2. The list is read with 10 and 0 and holds the
		// newest first, so index 0 is 0.2 and index 1 the original.
		ListAndCount<EntityVersionDetailsClientModel> versions = _controller.getVersionDetails(page, 10, 0);
		assertEquals(2, versions.getMaxCount());
		assertEquals("0.2", versions.get(0).getVersionString());

		// Restoring 0.1 brings back the name Rope knots, but it is stored as a new version, 0.3,
		// not as a return to 0.1.
		final EntityVersionClientModel restored = _controller.restoreVersion(versions.get(1).getId());
		assertEquals("Rope knots", _entityController.getInfoById(page).getName());
		assertEquals("0.3", restored.getVersionString());

		// A release asked for by the user for the restored version, with a MAJOR step and the
		// administrator as the only listed reviewer.
		final EntityVersionReleaseClientModel release = new EntityVersionReleaseClientModel(SignedIn.USER, restored.getId(),
				EntityVersionType.MAJOR, ImmutableList.of(SignedIn.ADMIN), "restored", null);
		assertEquals(ReleaseProcessStatus.IN_REVIEW, _controller.startReleaseProcess(release).getStatus());
		// The user started the release but is not a reviewer, so accepting it is refused.
		assertThrows(PermissionDeniedException.class, () -> _controller.acceptRelease(restored.getId(), null, null));

		SignedIn.as(_personService, SignedIn.ADMIN);
		// The reviewer gets review data, may accept, and is the first reviewer listed, still
		// IN_REVIEW.
		final EntityVersionReviewData review = _controller.getVersionReviewData(restored.getId());
		assertNotNull(review);
		assertTrue(review.mayAccept());
		assertEquals(ReviewStatus.IN_REVIEW, review.getReviewers().get(0).getReviewStatus());
		// Accepting publishes the version, and the MAJOR step from 0.3 makes 1.0 the page's
		// current version.
		final EntityVersionClientModel published = _controller.acceptRelease(restored.getId(), null, null);
		assertEquals(ReleaseProcessStatus.PUBLISHED, published.getStatus());
		assertEquals("1.0", _controller.getCurrentEntityVersion(page).getVersionString());
	}

	@Test
	void othersMayNotRestoreVersions() {
		SignedIn.as(_personService, SignedIn.ADMIN);
		final EntityId page = createPage("Tide tables");
		_entityController.updateEntityTitle(page, "Tides");
		// The versions are read while the creator is signed in, so their ids are available after
		// the switch.
		final ListAndCount<EntityVersionDetailsClientModel> versions = _controller.getVersionDetails(page, 10, 0);
		SignedIn.as(_personService, SignedIn.USER);
		// The plain user is refused both restoring a version and even listing them.
		assertThrows(PermissionDeniedException.class, () -> _controller.restoreVersion(versions.get(1).getId()));
		assertThrows(PermissionDeniedException.class, () -> _controller.getVersionDetails(page, 10, 0));
	}
}
