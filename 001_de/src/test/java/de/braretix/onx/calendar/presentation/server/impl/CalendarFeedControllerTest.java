package de.braretix.onx.calendar.presentation.server.impl;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.calendar.presentation.shared.CalendarRemoteService;
import de.braretix.onx.calendar.shared.model.ICalAccessToken;
import de.braretix.onx.common.shared.model.TimeZone;
import de.braretix.onx.container.SignedInUsers;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.TenantId;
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
 * The calendar feed ({@code /calendar} for the link, {@code /ical} for the feed): the events a
 * person attends, under a link that works without a session while the feed is on.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class CalendarFeedControllerTest {

	@Autowired
	private CalendarRemoteService _service;

	@Autowired
	private PersonService _personService;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private EntityMemberDAO _memberDAO;

	private SignedInUsers _users;

	@Autowired
	void setUsers(final WebApplicationContext context, @Qualifier("springSecurityFilterChain") final Filter filter) {
		_users = new SignedInUsers(context, filter);
	}

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	private void event(final String name, final long startAt, final EntityMemberRole role) {
		final DBEntity event = new DBEntity();
		event.setType(EntityType.valueOf("event"));
		event.setName(name);
		event.setTenantId(new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc"));
		event.setStartAt(new DateWithoutTimezone(startAt));
		event.setEndAt(new DateWithoutTimezone(startAt + 3_600_000L));
		event.setTimeZone(TimeZone.EUROPE_BERLIN);
		final EntityId id = _entityDAO.insert(event);
		_memberDAO.setRoles(id, SignedIn.ADMIN, ImmutableSet.of(role));
	}

	private String feed(final ICalAccessToken token, final int status) throws Exception {
		return _users.mockMvc().perform(get("/ical").param("cal", token.getToken())).andExpect(status().is(status)).andReturn()
				.getResponse().getContentAsString();
	}

	@Test
	void feedHasTheAttendedEvents() throws Exception {
		// 2027-03-01 18:00 and 2027-02-01 09:30 wall clock time
		event("Spring concert, main hall", 1803924000000L, EntityMemberRole.EVENT_IS_ATTENDING);
		event("Board meeting", 1801474200000L, EntityMemberRole.EVENT_IS_MAYBE_ATTENDING);
		event("Hackathon", 1803924000000L, EntityMemberRole.EVENT_IS_NOT_ATTENDING);
		SignedIn.as(_personService, SignedIn.ADMIN);
		final ICalAccessToken token = _service.getICalAccessToken();
		assertTrue(token.isActive());
		assertTrue(token.getICalUrl().endsWith("/ical?cal=" + token.getToken()), token.getICalUrl());

		final String ics = feed(token, 200);
		assertTrue(ics.startsWith("BEGIN:VCALENDAR\r\n"), ics);
		// other tests of the shared context may have added events of their own
		assertTrue(ics.contains("SUMMARY:Board meeting") && ics.contains("SUMMARY:Spring concert\\, main hall"), ics);
		assertTrue(ics.indexOf("SUMMARY:Board meeting") < ics.indexOf("SUMMARY:Spring concert\\, main hall"), ics);
		assertTrue(ics.contains("DTSTART;TZID=Europe/Berlin:20270301T180000\r\n"), ics);
		assertTrue(!ics.contains("Hackathon"), ics);
	}

	@Test
	void feedThatIsOffOrReplacedIsRefused() throws Exception {
		SignedIn.as(_personService, SignedIn.USER);
		final ICalAccessToken token = _service.getICalAccessToken();
		_service.updateCalendarSyncStatus(false);
		feed(token, 403);
		SignedIn.as(_personService, SignedIn.USER);
		_service.updateCalendarSyncStatus(true);
		feed(token, 200);

		SignedIn.as(_personService, SignedIn.USER);
		final ICalAccessToken renewed = _service.resetICalLink();
		assertNotEquals(token.getToken(), renewed.getToken());
		feed(token, 403);
		feed(renewed, 200);
	}
}
