package de.braretix.onx.raweditor.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.raweditor.business.RawEditorService;
import de.braretix.onx.raweditor.presentation.shared.RawEditorController;
import de.braretix.onx.raweditor.presentation.shared.RawInsertVersionResult;
import de.braretix.onx.raweditor.shared.model.RawEditorId;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** The raw HTML editor of a page ({@code /raweditor}): its admin saves text that the AntiSamy policy cleans. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class RawEditorControllerImplTest {

	@Autowired
	private RawEditorController _controller;

	@Autowired
	private RawEditorService _rawEditorService;

	@Autowired
	private PersonService _personService;

	@Autowired
	private SessionAuthorizationContextProvider _authorizationContextProvider;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private EntityMemberDAO _memberDAO;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/**
	 * Inserts a group page under a fixed tenant id and gives the user the requested role on it, so
	 * a test can choose between an admin and a plain member.
	 */
	private EntityId page(final EntityMemberRole userRole) {
		final DBEntity page = new DBEntity();
		page.setType(EntityType.valueOf("group"));
		page.setName("Imprint");
		page.setTenantId(new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc"));
		final EntityId id = _entityDAO.insert(page);
		_memberDAO.setRoles(id, SignedIn.USER, ImmutableSet.of(userRole));
		return id;
	}

	@Test
	void scriptIsRemovedAndTheCleanTextStored() {
		final EntityId page = page(EntityMemberRole.ADMIN);
		// The editor is created through the service before anyone is signed in. Only insertVersion
		// runs as the signed-in user.
		final RawEditorId id = _rawEditorService.createRawEditor(page, StaticComponentType.RAW_EDITOR1, SignedIn.USER).getId();
		SignedIn.as(_personService, SignedIn.USER);
		// The onclick attribute and the script element are removed, while the paragraph and the
		// bold text stay.
		final RawInsertVersionResult result = _controller.insertVersion(id,
				"<p onclick=\"steal()\">Hello <b>world</b></p><script>alert('x')</script>");
		assertEquals("<p>Hello <b>world</b></p>", result.getCleanedHtml());
		// The flag is set because the policy changed the text.
		assertTrue(result.getSaveFCKResult().isCleanedByAntisamy());
		// The stored text is the cleaned one, read back through the service with the current
		// user's context.
		assertEquals("<p>Hello <b>world</b></p>", _rawEditorService.getRawEditor(page, StaticComponentType.RAW_EDITOR1,
				_authorizationContextProvider.getAuthorizationContextForCurrentUser()).getText());

		// Text that passes the policy unchanged is saved with the flag unset.
		assertFalse(_controller.insertVersion(id, "<h2>Contact</h2>").getSaveFCKResult().isCleanedByAntisamy());
	}

	@Test
	void onlyAdminsWriteAndUnknownEditorsFail() {
		final EntityId page = page(EntityMemberRole.MEMBER);
		// Here the user is only a member, and the editor is created for the administrator.
		final RawEditorId id = _rawEditorService.createRawEditor(page, StaticComponentType.RAW_EDITOR2, SignedIn.ADMIN).getId();
		SignedIn.as(_personService, SignedIn.USER);
		// A member may not write to the page's editor.
		assertThrows(PermissionDeniedException.class, () -> _controller.insertVersion(id, "<p>Mine now</p>"));
		// An editor id that does not exist raises InvalidIdServiceException rather than a
		// permission error.
		assertThrows(InvalidIdServiceException.class, () -> _controller.insertVersion(new RawEditorId(987654321L), "<p>x</p>"));
	}
}
