package de.braretix.onx.like.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.shared.model.ListAndCountAndIndex;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.like.business.LikeService;
import de.braretix.onx.like.presentation.shared.LikeController;
import de.braretix.onx.like.shared.model.LikeStatus;
import de.braretix.onx.like.shared.model.SubscriptionState;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * Likes ({@code /like}) of a group, its likers, and the end of the subscription through the token
 * of a notification mail ({@link UnsubscribeServlet}).
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class LikeControllerImplTest {

	@Autowired
	private LikeController _controller;

	@Autowired
	private LikeService _likeService;

	@Autowired
	private UnsubscribeServlet _unsubscribeServlet;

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

	private EntityId group() {
		final DBEntity group = new DBEntity();
		group.setType(EntityType.valueOf("group"));
		group.setName("Hikers");
		group.setTenantId(new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc"));
		final EntityId id = _entityDAO.insert(group);
		_memberDAO.setRoles(id, SignedIn.USER, ImmutableSet.of(EntityMemberRole.MEMBER));
		return id;
	}

	@Test
	void likesAndLikers() {
		final EntityId group = group();
		SignedIn.as(_personService, SignedIn.USER);
		final LikeStatus mine = _controller.setLikeAndSubscription(group, true);
		assertTrue(mine.isDoILike());
		assertEquals(1, mine.getLikeCount());
		SignedIn.as(_personService, SignedIn.ADMIN);
		assertEquals(2, _controller.setLikeAndSubscription(group, true).getLikeCount());

		final ListAndCountAndIndex<PersonTeaserModel> likers = _controller.getAllLikers(group, 0, 1);
		assertEquals(2, likers.getMaxCount());
		assertEquals("Ada", likers.get(0).getFirstname());
		assertEquals("Anna", _controller.getAllLikers(group, 1, 10).get(0).getFirstname());

		SignedIn.as(_personService, SignedIn.USER);
		final LikeStatus unliked = _controller.setLikeAndSubscription(group, false);
		assertFalse(unliked.isDoILike());
		assertEquals(1, unliked.getLikeCount());
	}

	@Test
	void mailedTokenEndsTheSubscription() throws Exception {
		final EntityId group = group();
		SignedIn.as(_personService, SignedIn.USER);
		_controller.setLikeAndSubscription(group, true);
		final String token = _likeService.getUnsubscribeToken(group, SignedIn.USER);

		final MockHttpServletRequest request = new MockHttpServletRequest("GET", "/unsubscribe");
		request.setParameter("token", token);
		final MockHttpServletResponse response = new MockHttpServletResponse();
		_unsubscribeServlet.handleRequest(request, response);
		assertTrue(response.getContentAsString().contains("Successfully unsubscribed"), response.getContentAsString());
		assertEquals(SubscriptionState.UNSUBSCRIBED, _likeService.getExplicitSubscriptionStatus(ImmutableSet.of(group),
				_authorizationContextProvider.getAuthorizationContextForCurrentUser()).get(group).getState());
	}

	@Test
	void unknownTokenShowsTheBrokenLinkText() throws Exception {
		final MockHttpServletRequest request = new MockHttpServletRequest("GET", "/unsubscribe");
		request.setParameter("token", "no-such-token");
		final MockHttpServletResponse response = new MockHttpServletResponse();
		_unsubscribeServlet.handleRequest(request, response);
		assertTrue(response.getContentAsString().contains("Unsubscribe like broken"), response.getContentAsString());
	}
}
