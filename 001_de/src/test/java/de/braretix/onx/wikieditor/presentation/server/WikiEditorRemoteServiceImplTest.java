/*
 * Calls the wiki editor remote service bean directly, without HTTP, on a wiki that each test
 * creates for a new group. In that group the plain user gets a chosen membership role and the
 * admin creates the wiki. The tests cover saving with Antisamy cleaning, the version list with its
 * diff and restore, a draft backup that locks editing for another person, and a save refused to a
 * non-member role. The sign-in from SignedIn.as is undone after each test.
 */
package de.braretix.onx.wikieditor.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.wikieditor.business.WikiEditorService;
import de.braretix.onx.wikieditor.presentation.shared.WikiEditorRemoteService;
import de.braretix.onx.wikieditor.shared.model.WikiEditor;
import de.braretix.onx.wikieditor.shared.model.WikiEditorId;
import de.braretix.onx.wikieditor.shared.model.WikiVersionBadge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** The wiki of a group ({@code /wikieditor}): edited twice, its versions compared and restored, drafts lock it. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class WikiEditorRemoteServiceImplTest {

	@Autowired
	private WikiEditorRemoteService _service;

	@Autowired
	private WikiEditorService _wikiEditorService;

	@Autowired
	private PersonService _personService;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private EntityMemberDAO _memberDAO;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/**
	 * Inserts a new group on each call, so tests never share a wiki. The user's role here decides
	 * what the service lets him do, and the admin is passed as the wiki's creator.
	 */
	private WikiEditorId wiki(final EntityMemberRole userRole) {
		final DBEntity group = new DBEntity();
		group.setType(EntityType.valueOf("group"));
		group.setName("Garden");
		group.setTenantId(new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc"));
		final EntityId id = _entityDAO.insert(group);
		_memberDAO.setRoles(id, SignedIn.USER, ImmutableSet.of(userRole));
		return _wikiEditorService.createWikiEditor(id, SignedIn.ADMIN).getId();
	}

	@Test
	void wikiEditedTwiceKeepsItsVersions() throws Exception {
		final WikiEditorId id = wiki(EntityMemberRole.MEMBER);
		SignedIn.as(_personService, SignedIn.USER);
		// Plain markup is stored unchanged, so the cleaned flag is false.
		assertFalse(_service.saveWikiVersion(id, "<p>Tomatoes</p>", false).isCleanedByAntisamy());
		// The script element is stripped, which sets the flag and leaves the stored text seen
		// below.
		assertTrue(_service.saveWikiVersion(id, "<p>Tomatoes and beans</p><script>alert(1)</script>", true)
				.isCleanedByAntisamy());

		final WikiEditor wiki = _service.getWikiEditorById(id);
		assertEquals(2, wiki.getCurrentVersion().getVersion());
		assertEquals("<p>Tomatoes and beans</p>", wiki.getCurrentVersion().getText());
		final ListAndCount<WikiVersionBadge> versions = _service.getWikiVersionBadges(id, 0, 10);
		// Three entries after two saves, so one version already exists before the first save.
		assertEquals(3, versions.getMaxCount());
		// Badges come newest first: index 0 is version 2 and index 1 is version 1.
		final WikiVersionBadge first = versions.get(1);
		assertEquals(1, first.getVersion());
		assertEquals("Anna", first.getAuthor().getFirstname());
		// The diff from version 1 to version 2 wraps each added word in its own ins element.
		assertEquals("<p>Tomatoes <ins class=\"diff-html-added\">and</ins> <ins class=\"diff-html-added\">beans</ins></p>",
				_service.getWikiVersionDiff(first.getId(), versions.get(0).getId()));

		// Restoring does not rewind: it appends version 3, which records 1 as its restored version
		// and carries version 1's text.
		_service.restoreVersion(first.getId());
		final WikiVersionBadge restored = _service.getWikiVersionBadges(id, 0, 1).get(0);
		assertEquals(3, restored.getVersion());
		assertEquals(Integer.valueOf(1), restored.getRestoredVersion());
		assertEquals("<p>Tomatoes</p>", _service.getCurrentWikiVersion(id).getText());
		// Restoring the version that is already the newest is refused.
		assertThrows(PermissionDeniedException.class, () -> _service.restoreVersion(restored.getId()));
	}

	@Test
	void draftLocksTheWikiForOthers() {
		final WikiEditorId id = wiki(EntityMemberRole.MEMBER);
		SignedIn.as(_personService, SignedIn.USER);
		// The user's draft is stored as a backup with him as author.
		_service.saveWikiBackup(id, "<p>Half written</p>");
		assertEquals("Anna", _service.getWikiBackupTeaser(id).getAuthor().getFirstname());
		final WikiEditor wiki = _service.getWikiEditorById(id);

		SignedIn.as(_personService, SignedIn.ADMIN);
		// For the admin, the user's backup locks the current version; deleting it lifts the lock
		// and leaves no backup.
		assertTrue(_service.preEditCheck(id, wiki.getCurrentVersion().getId()).isLocked());
		_service.deleteWikiBackup(id);
		assertFalse(_service.preEditCheck(id, wiki.getCurrentVersion().getId()).isLocked());
		assertNull(_service.getWikiBackup(id));
	}

	@Test
	void onlyMembersSave() {
		// With this role the user is not a member who may save, so the save throws.
		final WikiEditorId id = wiki(EntityMemberRole.EVENT_IS_NOT_ATTENDING);
		SignedIn.as(_personService, SignedIn.USER);
		assertThrows(PermissionDeniedException.class, () -> _service.saveWikiVersion(id, "<p>Mine</p>", false));
	}
}
