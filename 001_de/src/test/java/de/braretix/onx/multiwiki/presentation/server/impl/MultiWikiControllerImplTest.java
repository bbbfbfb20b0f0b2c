/*
 * Tests the multi wiki of a group through the controller, switching the signed-in person through
 * SignedIn and resetting it after each test. Each test stores its own group, visible to every user
 * and administered by SignedIn.ADMIN, and creates its wiki through MultiWikiService before anyone
 * signs in. Every save passes the version id returned by the last load or save. Reads are filtered
 * by the roles each section names. The service also renders versions as HTML and compares two of
 * them.
 */
package de.braretix.onx.multiwiki.presentation.server.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.ConcurrentUpdateException;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.multiwiki.business.MultiWikiService;
import de.braretix.onx.multiwiki.presentation.shared.MultiWikiController;
import de.braretix.onx.multiwiki.shared.model.MultiWikiClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionChangedEditModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionEditModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionUnchangedEditModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiVersionId;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** The multi wiki of a group ({@code /multiwiki}): sections per role, saved by its members, read by all users. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class MultiWikiControllerImplTest {

	@Autowired
	private MultiWikiController _controller;

	@Autowired
	private MultiWikiService _multiWikiService;

	@Autowired
	private SessionAuthorizationContextProvider _contexts;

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

	private MultiWikiId wiki() {
		// A new wiki on a new group, so tests share no wiki state.
		return _multiWikiService.createMultiWiki(group());
	}

	private EntityId group() {
		final DBEntity group = new DBEntity();
		group.setType(EntityType.valueOf("group"));
		group.setName("Handbook");
		group.setTenantId(new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc"));
		final EntityId id = _entityDAO.insert(group);
		// all users see the group; the user takes no part in it
		_entityDAO.setPrivacySetting(id, DBPrivacyType.VISIBILITY, ImmutableSet.of("USER"));
		_memberDAO.setRoles(id, SignedIn.ADMIN, ImmutableSet.of(EntityMemberRole.ADMIN));
		return id;
	}

	@Test
	void sectionsAreSavedAndReadByRole() {
		final MultiWikiId id = wiki();
		SignedIn.as(_personService, SignedIn.ADMIN);
		// Loading the empty wiki with no role supplies the version id the first save needs.
		final MultiWikiClientModel empty = _controller.loadCurrentWiki(id, null);
		// Two new sections with null ids: the first names no roles and is read by all, the second
		// only by ADMIN.
		final MultiWikiClientModel saved = _controller.saveMultiWiki(id, empty.getVersionId(),
				ImmutableList.<MultiWikiSectionEditModel>of(
						new MultiWikiSectionChangedEditModel(null, "Welcome", "<p>Hello<script>x()</script></p>", ImmutableList.of()),
						new MultiWikiSectionChangedEditModel(null, "Budget", "<p>Numbers</p>", ImmutableList.of("ADMIN"))));
		assertEquals(2, saved.getSections().size());
		// The script element is removed from the stored text, leaving <p>Hello</p>.
		assertEquals("<p>Hello</p>", saved.getSections().get(0).getText());
		// Viewed as MEMBER, the ADMIN-only section drops out, leaving one section.
		assertEquals(1, _controller.loadCurrentWiki(id, "MEMBER").getSections().size());

		// the second save keeps the first section and changes the second
		final MultiWikiClientModel second = _controller.saveMultiWiki(id, saved.getVersionId(),
				ImmutableList.<MultiWikiSectionEditModel>of(new MultiWikiSectionUnchangedEditModel(saved.getSections().get(0).getId()),
						new MultiWikiSectionChangedEditModel(saved.getSections().get(1).getId(), "Budget", "<p>More</p>",
								ImmutableList.of("ADMIN"))));
		// The unchanged section keeps its id in the new version.
		assertEquals(saved.getSections().get(0).getId(), second.getSections().get(0).getId());
		// Saving against the first version after the second save is rejected as a concurrent
		// update, even with an empty list.
		assertThrows(ConcurrentUpdateException.class, () -> _controller.saveMultiWiki(id, saved.getVersionId(),
				ImmutableList.<MultiWikiSectionEditModel>of()));
		// the stored versions, as HTML and compared (for the entity versions)
		final AuthorizationContext admin = _contexts.getAuthorizationContextForCurrentUser();
		// Each section renders as its headline in h2 followed by its text, in section order.
		assertEquals("<h2>Welcome</h2><p>Hello</p><h2>Budget</h2><p>Numbers</p>",
				_multiWikiService.getMultiWikiVersionAsHtml(admin, saved.getVersionId()));
		final String diff = _multiWikiService.getCompareData(admin, saved.getVersionId(), second.getVersionId());
		// The compare output marks the removed Numbers with a del element and shows the new More.
		assertTrue(diff.contains("<del class=\"diff-html-removed\">Numbers</del>") && diff.contains("More"), diff);

		SignedIn.as(_personService, SignedIn.USER);
		// a reader can not view the wiki as another role
		final MultiWikiClientModel asReader = _controller.loadCurrentWiki(id, "ADMIN");
		assertEquals(1, asReader.getSections().size());
		assertEquals("Welcome", asReader.getSections().get(0).getHeadline());
		// The user may read but not save, even against the current version.
		assertThrows(PermissionDeniedException.class, () -> _controller.saveMultiWiki(id, second.getVersionId(),
				ImmutableList.<MultiWikiSectionEditModel>of()));
	}

	@Test
	void firstSectionThatAllReadGoesWithARecommendation() {
		final EntityId group = group();
		// The group id is kept here because isFirstMultiWikiSectionVisible takes the group, not
		// the wiki.
		final MultiWikiId id = _multiWikiService.createMultiWiki(group);
		SignedIn.as(_personService, SignedIn.ADMIN);
		// An empty wiki has no first section, so the check is false.
		assertFalse(_multiWikiService.isFirstMultiWikiSectionVisible(group, _contexts.getAuthorizationContextForCurrentUser()));
		final MultiWikiVersionId empty = _controller.loadCurrentWiki(id, null).getVersionId();
		final MultiWikiVersionId membersOnly = _controller.saveMultiWiki(id, empty, ImmutableList.<MultiWikiSectionEditModel>of(
				new MultiWikiSectionChangedEditModel(null, "Inside", "<p>Ours</p>", ImmutableList.of("MEMBER")))).getVersionId();
		// A first section limited to MEMBER still gives false.
		assertFalse(_multiWikiService.isFirstMultiWikiSectionVisible(group, _contexts.getAuthorizationContextForCurrentUser()));
		// After a save whose list holds only a section with no roles, the check turns true.
		_controller.saveMultiWiki(id, membersOnly, ImmutableList.<MultiWikiSectionEditModel>of(
				new MultiWikiSectionChangedEditModel(null, "Welcome", "<p>Hello</p>", ImmutableList.of())));
		assertTrue(_multiWikiService.isFirstMultiWikiSectionVisible(group, _contexts.getAuthorizationContextForCurrentUser()));
	}

	@Test
	void unknownWikiIsAnInvalidId() {
		SignedIn.as(_personService, SignedIn.USER);
		// A wiki id this test never created is reported as InvalidIdServiceException.
		assertThrows(InvalidIdServiceException.class, () -> _controller.loadCurrentWiki(new MultiWikiId(987654321L), null));
	}
}
