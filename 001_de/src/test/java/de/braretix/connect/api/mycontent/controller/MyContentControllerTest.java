/*
 * Drives the my-content endpoints through MockMvc built on the full web context, with entities and
 * memberships written straight through the DAOs instead of the API. Each test signs a person in by
 * placing a token in the thread's security context and issues GET requests. Each JSON answer is
 * reduced to the set of its item names, so item order and duplicates do not matter. Entity ids a
 * test creates go into a list that the after-each hook walks, removing memberships before the
 * entities once the sign-in is cleared.
 */
package de.braretix.connect.api.mycontent.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.like.business.LikeService;
import de.braretix.onx.like.shared.model.SubscriptionState;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.security.model.JustConnectUserAuthenticationToken;

/**
 * My contents over the REST API ({@code /api/v1/mycontent}): a group the user is member of is
 * among his contents but not among his subscriptions until he subscribes to it; another person
 * does not see it among his; the duration filter splits the events he manages or attends into
 * coming and past ones, which are not among his groups.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class MyContentControllerTest {

	/**
	 * ADMIN manages or attends the events and is the outsider to the group; USER is the group's
	 * only member.
	 */
	private static final PersonId ADMIN = new PersonId(1);
	private static final PersonId USER = new PersonId(2);

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private PersonService _personService;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private EntityMemberDAO _memberDAO;

	@Autowired
	private LikeService _likeService;

	@Autowired
	private SessionAuthorizationContextProvider _authorizationContextProvider;

	private MockMvc _mockMvc;

	@BeforeEach
	void setUp() {
		// Built fresh per test without the security filter chain, so the only authentication the
		// controllers see is what loginAs puts into SecurityContextHolder.
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();
	}

	/** The entities a test made, removed after it so that other tests of the context don't see them. */
	private final List<EntityId> _entities = new ArrayList<>();

	@AfterEach
	void logoutAndRemoveEntities() {
		// Cleared first, so a deletion that throws below still leaves no signed-in person for the
		// next test on this thread.
		SecurityContextHolder.clearContext();
		for (final EntityId id : _entities) {
			// Memberships go before the entity row they refer to.
			_memberDAO.deleteEntity(id);
			_entityDAO.delete(id);
		}
	}

	@Test
	void groupOfAMemberIsAmongHisContentsAndAfterSubscribingAmongHisSubscriptions() throws Exception {
		final DBEntity entity = new DBEntity();
		entity.setType(EntityType.valueOf("group"));
		entity.setName("Quiet Rowers");
		final EntityId id = _entityDAO.insert(entity);
		_entities.add(id);
		// MEMBER alone puts the group among his contents but subscribes him to nothing.
		_memberDAO.setRoles(id, USER, ImmutableSet.of(EntityMemberRole.MEMBER));

		loginAs(USER);
		// The group listing wraps its items in an "entities" object, while the
		// without-subscription list has items at the top level, hence the null section in the next
		// call.
		assertEquals(ImmutableSet.of("Quiet Rowers"), names(get("/api/v1/mycontent/group"), "entities"));
		assertEquals(ImmutableSet.of("Quiet Rowers"), names(get("/api/v1/mycontent/list/withoutsubscription/group"), null));
		// His subscriptions are still empty because nothing has subscribed him yet.
		assertEquals(ImmutableSet.of(), names(get("/api/v1/mycontent/list/group"), "entities"));

		// The current user is still USER from loginAs above, so the subscription is made in his
		// authorization context.
		_likeService.setSubscriptionState(ImmutableSet.<ItemId>of(id), SubscriptionState.SUBSCRIBED,
				_authorizationContextProvider.getAuthorizationContextForCurrentUser());
		assertEquals(ImmutableSet.of("Quiet Rowers"), names(get("/api/v1/mycontent/list/group"), "entities"));

		loginAs(ADMIN);
		// ADMIN has no role in the group; contains is checked instead of equality so that other
		// groups of his do not matter.
		assertFalse(names(get("/api/v1/mycontent/group"), "entities").contains("Quiet Rowers"));
	}

	@Test
	void eventsOfAMemberAreSplitIntoComingAndPastOnes() throws Exception {
		// Kept as a long so that 30 * day stays exact: 30 * 86 400 000 = 2 592 000 000, which is
		// above Integer.MAX_VALUE.
		final long day = 24L * 60 * 60 * 1000;
		for (final String name : new String[] { "Summer Regatta", "Winter Regatta" }) {
			final DBEntity event = new DBEntity();
			event.setType(EntityType.valueOf("event"));
			event.setName(name);
			// Summer starts 30 days from now and Winter 30 days ago, far enough either side that
			// the split cannot flip while the test runs.
			event.setStartAt(new DateWithoutTimezone(System.currentTimeMillis() + (name.startsWith("Summer") ? 30 : -30) * day));
			_entities.add(_entityDAO.insert(event));
			// The entity just inserted is the last in the list; ADMIN attends the coming event and
			// administers the past one, so the split has to cover both roles.
			_memberDAO.setRoles(_entities.get(_entities.size() - 1), ADMIN,
					ImmutableSet.of(name.startsWith("Summer") ? EntityMemberRole.EVENT_IS_ATTENDING : EntityMemberRole.ADMIN));
		}

		loginAs(ADMIN);
		// The same endpoint gives only the coming event for FUTURE and only the past one for PAST.
		assertEquals(ImmutableSet.of("Summer Regatta"), names(get("/api/v1/mycontent/event").param("durationFilter", "FUTURE"), "entities"));
		assertEquals(ImmutableSet.of("Winter Regatta"), names(get("/api/v1/mycontent/event").param("durationFilter", "PAST"), "entities"));
		// Events must not show up in the group listing.
		assertFalse(names(get("/api/v1/mycontent/group"), "entities").contains("Summer Regatta"));
	}

	/**
	 * Performs the request, requires 200, parses the body and collects the name of each element of
	 * items. The section argument names the wrapper object that holds items, or is null when items
	 * sit at the top level.
	 */
	private ImmutableSet<String> names(final RequestBuilder request, final String section)
			throws Exception {
		JsonNode json = new ObjectMapper().readTree(_mockMvc.perform(request).andExpect(status().isOk()).andReturn()
				.getResponse().getContentAsString());
		json = section == null ? json : json.get(section);
		final ImmutableSet.Builder<String> names = ImmutableSet.builder();
		json.get("items").forEach(item -> names.add(item.get("name").asText()));
		return names.build();
	}

	/**
	 * Signs personId in for the current thread with a token built from the person's record, null
	 * credentials and an empty map. The after-each hook clears it again.
	 */
	private void loginAs(final PersonId personId) {
		SecurityContextHolder.getContext().setAuthentication(new JustConnectUserAuthenticationToken(
				SecurityUtils.getJustConnectUser(_personService.getPersonByIdNotNull(personId)), null, ImmutableMap.of()));
	}
}
