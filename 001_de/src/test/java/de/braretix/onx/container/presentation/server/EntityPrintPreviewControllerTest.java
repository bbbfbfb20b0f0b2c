/*
 * Fetches the print preview page over HTTP with MockMvc behind the Spring Security filter chain.
 * The administrator first creates a group whose visibility is only the member role, then the
 * programmatic sign-in ends. The page is then requested in a logged-in session for the admin and
 * for a plain user. Both requests answer with status 200, so the outcome shows only in the HTML:
 * the admin gets a page titled Print with the group name, the user gets an error block without it.
 */
package de.braretix.onx.container.presentation.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.SignedInUsers;
import de.braretix.onx.container.presentation.shared.EntityController;
import de.braretix.onx.container.shared.model.DefaultEntityBaseData;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;

import javax.servlet.Filter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.web.context.WebApplicationContext;

/**
 * The print preview of an entity ({@code /printPreview/<id>}): a member gets the page of the
 * entity; a user who may not see it gets the error page.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class EntityPrintPreviewControllerTest {

	@Autowired
	private EntityController _entityController;

	@Autowired
	private PersonService _personService;

	private SignedInUsers _users;

	/**
	 * Method injection passes the web context and the filter bean named springSecurityFilterChain.
	 * SignedInUsers uses them to build its MockMvc and its logins.
	 */
	@Autowired
	void setUsers(final WebApplicationContext context, @Qualifier("springSecurityFilterChain") final Filter filter) {
		_users = new SignedInUsers(context, filter);
	}

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/**
	 * Logs in the person with the given email and requests /printPreview/ plus the id's string
	 * form in that session. It demands status 200 and returns the body as text.
	 */
	private String printPreview(final String email, final EntityId entity) throws Exception {
		return _users.mockMvc().perform(get("/printPreview/" + entity.asString()).session(_users.login(email))).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString();
	}

	@Test
	void memberSeesThePrintPreviewAndOthersAreRefused() throws Exception {
		SignedIn.as(_personService, SignedIn.ADMIN);
		final DefaultEntityBaseData defaults = _entityController.defaultNewEntity(null, EntityType.valueOf("group"), "Orchestra", null);
		// Visibility holds only the MEMBER role's name, so a user outside the group may not see
		// it.
		final EntityId group = _entityController.createEntity(new EntityBaseData(defaults.getEntity(),
				ImmutableSet.of(EntityMemberRole.MEMBER.getName()), defaults.getJoinOption(), defaults.getJoinRequestOption(),
				defaults.getModifyTitleRoles(), defaults.getEntityEditRoles(), ImmutableList.of(), null), null);
		// Ends the programmatic sign-in so that the HTTP requests below act only through their own
		// sessions.
		SignedIn.out();

		final String page = printPreview(SignedInUsers.ADMIN, group);
		assertTrue(page.contains("<title>Print") && page.contains("Orchestra"), page);
		assertFalse(page.contains("class=\"error\""), page);

		// The refused page still answers 200, but it shows the error class and none of the group's
		// name.
		final String refused = printPreview(SignedInUsers.USER, group);
		assertTrue(refused.contains("class=\"error\""), refused);
		assertFalse(refused.contains("Orchestra"), refused);
	}
}
