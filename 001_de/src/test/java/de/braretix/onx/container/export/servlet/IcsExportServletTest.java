/*
 * Checks the calendar export end to end through the real security filters. With the administrator
 * signed in by SignedIn, an event visible only to MEMBER is created through the entity controller,
 * and the thread is signed out again. The export URL is then requested over MockMvc in sessions
 * made by a real form login. The administrator gets a text/calendar body, and the plain user gets
 * 403. Finally the event is deleted as the administrator.
 */
package de.braretix.onx.container.export.servlet;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.SignedInUsers;
import de.braretix.onx.container.presentation.shared.EntityController;
import de.braretix.onx.container.shared.model.DefaultEntityBaseData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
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
 * The iCalendar export of an event ({@code /resource/icsexport.ics?id=}): its member gets the
 * calendar, a user who may not see the event is refused.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class IcsExportServletTest {

	@Autowired
	private EntityController _entityController;

	@Autowired
	private PersonService _personService;

	private SignedInUsers _users;

	/**
	 * Autowired method parameters let the helper be built from the web context and the security
	 * filter chain bean picked by its qualifier.
	 */
	@Autowired
	void setUsers(final WebApplicationContext context, @Qualifier("springSecurityFilterChain") final Filter filter) {
		_users = new SignedInUsers(context, filter);
	}

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	@Test
	void memberExportsTheEventAndOthersAreRefused() throws Exception {
		SignedIn.as(_personService, SignedIn.ADMIN);
		// The controller supplies the default entity and settings for a new event. Only its start
		// and end times are set before creating it.
		final DefaultEntityBaseData defaults = _entityController.defaultNewEntity(null, EntityType.valueOf("event"), "Summer regatta", null);
		final DBEntity event = defaults.getEntity();
		event.setStartAt(new DateWithoutTimezone(1_788_000_000_000L));
		event.setEndAt(new DateWithoutTimezone(1_788_010_000_000L));
		// Visibility is limited to MEMBER, so the plain user, who is not a member, may not see the
		// event. The other settings keep their defaults.
		final EntityId id = _entityController.createEntity(new EntityBaseData(event, ImmutableSet.of(EntityMemberRole.MEMBER.getName()),
				defaults.getJoinOption(), defaults.getJoinRequestOption(), defaults.getModifyTitleRoles(), defaults.getEntityEditRoles(),
				ImmutableList.of(), null), null);
		// Signed out so the export requests rest only on the sessions made by the login, not on
		// the thread's signed-in person.
		SignedIn.out();

		// The id parameter is the numeric entity id, and the expected content type includes the
		// UTF-8 charset.
		final String ics = _users.mockMvc().perform(get("/resource/icsexport.ics").param("id", Long.toString(id.getId()))
				.session(_users.login(SignedInUsers.ADMIN))).andExpect(status().isOk()).andExpect(content().contentType("text/calendar;charset=UTF-8"))
				.andReturn().getResponse().getContentAsString();
		assertTrue(ics.startsWith("BEGIN:VCALENDAR") && ics.contains("SUMMARY:Summer regatta"), ics);

		// The plain user, not a member of the event, gets 403 Forbidden.
		_users.mockMvc().perform(get("/resource/icsexport.ics").param("id", Long.toString(id.getId()))
				.session(_users.login(SignedInUsers.USER))).andExpect(status().isForbidden());

		// the admin's calendar feed is left as it was
		SignedIn.as(_personService, SignedIn.ADMIN);
		// Deleted as the administrator, so the event does not stay in that person's data.
		_entityController.deleteEntity(id);
	}
}
