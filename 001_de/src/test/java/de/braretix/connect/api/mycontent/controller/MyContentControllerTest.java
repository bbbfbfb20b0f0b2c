package de.braretix.connect.api.mycontent.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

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
 * does not see it among his.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class MyContentControllerTest {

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
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();
	}

	@AfterEach
	void logout() {
		SecurityContextHolder.clearContext();
	}

	@Test
	void groupOfAMemberIsAmongHisContentsAndAfterSubscribingAmongHisSubscriptions() throws Exception {
		final DBEntity entity = new DBEntity();
		entity.setType(EntityType.valueOf("group"));
		entity.setName("Quiet Rowers");
		final EntityId id = _entityDAO.insert(entity);
		_memberDAO.setRoles(id, USER, ImmutableSet.of(EntityMemberRole.MEMBER));

		loginAs(USER);
		assertEquals(ImmutableSet.of("Quiet Rowers"), names(get("/api/v1/mycontent/group"), "entities"));
		assertEquals(ImmutableSet.of("Quiet Rowers"), names(get("/api/v1/mycontent/list/withoutsubscription/group"), null));
		assertEquals(ImmutableSet.of(), names(get("/api/v1/mycontent/list/group"), "entities"));

		_likeService.setSubscriptionState(ImmutableSet.<ItemId>of(id), SubscriptionState.SUBSCRIBED,
				_authorizationContextProvider.getAuthorizationContextForCurrentUser());
		assertEquals(ImmutableSet.of("Quiet Rowers"), names(get("/api/v1/mycontent/list/group"), "entities"));

		loginAs(ADMIN);
		assertEquals(ImmutableSet.of(), names(get("/api/v1/mycontent/group"), "entities"));
	}

	private ImmutableSet<String> names(final org.springframework.test.web.servlet.RequestBuilder request, final String section)
			throws Exception {
		JsonNode json = new ObjectMapper().readTree(_mockMvc.perform(request).andExpect(status().isOk()).andReturn()
				.getResponse().getContentAsString());
		json = section == null ? json : json.get(section);
		final ImmutableSet.Builder<String> names = ImmutableSet.builder();
		json.get("items").forEach(item -> names.add(item.get("name").asText()));
		return names.build();
	}

	private void loginAs(final PersonId personId) {
		SecurityContextHolder.getContext().setAuthentication(new JustConnectUserAuthenticationToken(
				SecurityUtils.getJustConnectUser(_personService.getPersonByIdNotNull(personId)), null, ImmutableMap.of()));
	}
}
