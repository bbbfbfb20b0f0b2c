/*
 * Exercises likes of a group through the like controller, switching the signed-in person via
 * SignedIn, and then the mail-driven unsubscribe. A comment on a liked group sends a notification
 * to an in-process GreenMail server, and the unsubscribe link in that mail is followed through
 * MockMvc with the security filter chain. Groups and memberships are written straight through the
 * DAOs. Each test signs out afterwards so no identity carries into the next. The static SMTP
 * server is started when the context's properties are resolved and stopped after all tests.
 */
package de.braretix.onx.like.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.server.rpc.RPC;
import com.google.gwt.user.server.rpc.SerializationPolicyLoader;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.comments.presentation.shared.CommentsRemoteService;
import de.braretix.onx.common.shared.model.ListAndCountAndIndex;
import de.braretix.onx.container.SignedInUsers;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.like.business.LikeService;
import de.braretix.onx.like.presentation.shared.LikeController;
import de.braretix.onx.like.shared.model.LikeStatus;
import de.braretix.onx.like.shared.model.SubscriptionState;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;
import javax.servlet.Filter;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.web.context.WebApplicationContext;

/**
 * Likes ({@code /like}) of a group, its likers, and the end of the subscription through the token
 * of a notification mail ({@code /unsubscribe}).
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class LikeControllerImplTest {

	/**
	 * Bound to a free port rather than a fixed one, so the port is only known once the server is
	 * started.
	 */
	private static final GreenMail SMTP = new GreenMail(ServerSetupTest.SMTP.dynamicPort());

	@DynamicPropertySource
	static void mailSettings(final DynamicPropertyRegistry registry) {
		// Started here because this method runs before the context is built, and the mail sender
		// must find a listening server at the port it is given.
		SMTP.start();
		// Suppliers that the context reads when it resolves the properties. linkPrefix sets the
		// start of links put into mails, which the token pattern below relies on.
		registry.add("mail.smtp.port", () -> SMTP.getSmtp().getPort());
		registry.add("mail.linkPrefix", () -> "http://localhost/toro");
	}

	@AfterAll
	static void stopSmtp() {
		SMTP.stop();
	}

	@Autowired
	private CommentsRemoteService _comments;

	@Autowired
	private LikeController _controller;

	@Autowired
	private LikeService _likeService;

	private SignedInUsers _users;

	/**
	 * Injected through a method because SignedInUsers needs both the web context and the Spring
	 * Security filter chain bean, picked out by its name.
	 */
	@Autowired
	void setUsers(final WebApplicationContext context, @Qualifier("springSecurityFilterChain") final Filter filter) {
		_users = new SignedInUsers(context, filter);
	}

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
	 * Stores a fresh group on each call, with SignedIn.USER as its member, and returns its id.
	 */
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
	void likesAndLikers() throws Exception {
		final EntityId group = group();
		SignedIn.as(_personService, SignedIn.USER);
		// The first like makes the user a liker and sets the count to 1.
		final LikeStatus mine = _controller.setLikeAndSubscription(group, true);
		assertTrue(mine.isDoILike());
		assertEquals(1, mine.getLikeCount());
		SignedIn.as(_personService, SignedIn.ADMIN);
		// The admin likes the same group, which raises the count to 2.
		final LikeStatus both = _controller.setLikeAndSubscription(group, true);
		assertEquals(2, both.getLikeCount());
		// the client gets the other likers with it, over GWT-RPC
		assertEquals("Anna", both.getRecentLikers().get(0).getFirstname());
		// Serializes the status as the return value of getLike under the test policy. This fails
		// if a type reachable from LikeStatus, such as the likers' person data, may not go over
		// RPC.
		final String response = RPC.encodeResponseForSuccess(LikeController.class.getMethod("getLike", ItemId.class), both,
				SerializationPolicyLoader.loadFromStream(getClass().getResourceAsStream("/web/toro/TESTPOLICY.gwt.rpc"), null));
		assertTrue(response.startsWith("//OK") && response.contains("\"Anna\""), response);

		// Offset 0 with length 1 returns one liker, while the max count still gives the total of
		// 2. The later liker comes first, and offset 1 reaches the earlier one.
		final ListAndCountAndIndex<PersonTeaserModel> likers = _controller.getAllLikers(group, 0, 1);
		assertEquals(2, likers.getMaxCount());
		assertEquals("Ada", likers.get(0).getFirstname());
		assertEquals("Anna", _controller.getAllLikers(group, 1, 10).get(0).getFirstname());

		SignedIn.as(_personService, SignedIn.USER);
		// Unliking leaves only the admin's like, so the count falls back to 1.
		final LikeStatus unliked = _controller.setLikeAndSubscription(group, false);
		assertFalse(unliked.isDoILike());
		assertEquals(1, unliked.getLikeCount());
	}

	@Test
	void mailedTokenEndsTheSubscription() throws Exception {
		final EntityId group = group();
		// The admin also becomes a member; he posts the comment below.
		_memberDAO.setRoles(group, SignedIn.ADMIN, ImmutableSet.of(EntityMemberRole.MEMBER));
		SignedIn.as(_personService, SignedIn.USER);
		// Liking with true also subscribes the user, which is what makes the comment below mail
		// him.
		_controller.setLikeAndSubscription(group, true);
		SignedIn.as(_personService, SignedIn.ADMIN);
		_comments.addComment("Who joins on Sunday?", null, group, 10, true);

		// Exactly one mail arrives, and it goes to the liking user, not to the commenting admin.
		final MimeMessage[] mails = SMTP.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals("anna.berger@toro.local", mails[0].getAllRecipients()[0].toString());
		final String body = GreenMailUtil.getBody(mails[0]);
		assertTrue(body.contains("Who joins on Sunday?"), body);
		// Group 1 captures the path after the configured link prefix, group 2 the token up to the
		// first whitespace.
		final Matcher link = Pattern.compile("http://localhost/toro(/unsubscribe)\\?token=(\\S+)").matcher(body);
		assertTrue(link.find(), body);
		// Follows the link through the security filter chain; success and failure both come back
		// as a 200 page.
		final String page = _users.mockMvc().perform(get(link.group(1)).param("token", link.group(2)))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		assertTrue(page.contains("You no longer follow this."), page);
		assertTrue(page.contains("/toro/resource/html\""), page);
		SignedIn.as(_personService, SignedIn.USER);
		// The user's explicit subscription to the group now reads UNSUBSCRIBED under his own
		// authorization context.
		assertEquals(SubscriptionState.UNSUBSCRIBED, _likeService.getExplicitSubscriptionStatus(ImmutableSet.of(group),
				_authorizationContextProvider.getAuthorizationContextForCurrentUser()).get(group).getState());
		// no more mails about the group
		SignedIn.as(_personService, SignedIn.ADMIN);
		// A further comment sends nothing, so the received count stays at 1.
		_comments.addComment("Nobody?", null, group, 10, true);
		assertEquals(1, SMTP.getReceivedMessages().length);
	}

	@Test
	void unknownTokenShowsTheBrokenLinkText() throws Exception {
		// An unknown token is not an error status: the page still comes back with 200 and says the
		// link is not valid.
		final String page = _users.mockMvc().perform(get("/unsubscribe").param("token", "no-such-token"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		assertTrue(page.contains("You could not be unsubscribed: the link is not valid."), page);
	}
}
