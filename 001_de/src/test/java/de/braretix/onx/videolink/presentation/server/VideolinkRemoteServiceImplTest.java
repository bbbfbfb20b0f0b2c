/*
 * Tests the video link service against a small HTTP server on the loopback address. That server
 * answers both as the oEmbed service and as the internal video server. It starts before the
 * context so its URLs can go into the properties, and it stops after all tests. It answers oEmbed
 * only for addresses ending in "/cats" or "/clip", so any other address fails. Each test creates a
 * group with the user as member, signs in as the user and inserts a link, then checks the stored
 * data, the server's own oEmbed, player and thumbnail endpoints, or a refusal.
 */
package de.braretix.onx.videolink.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;
import com.sun.net.httpserver.HttpServer;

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
import de.braretix.onx.videolink.presentation.shared.VideoHosterServiceException;
import de.braretix.onx.videolink.presentation.shared.VideolinkRemoteService;
import de.braretix.onx.videolink.shared.model.DBVideolink;
import de.braretix.onx.videolink.shared.model.Videolink;
import de.braretix.onx.videolink.shared.model.VideolinkId;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.servlet.Filter;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * Video links of a group ({@code /mdlvideolink}) described by an oEmbed service on this machine,
 * and the server's own oEmbed answer ({@code /video/oembed.json}).
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class VideolinkRemoteServiceImplTest {

	/** The video host's oEmbed service: knows the videos whose address ends with "/cats" or "/clip". */
	private static HttpServer _host;

	@Autowired
	private VideolinkRemoteService _service;

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private PersonService _personService;

	@Autowired
	private EntityDAO _entityDAO;

	@Autowired
	private EntityMemberDAO _memberDAO;

	/**
	 * Spring calls this before building the context. Port 0 lets the system choose a free port,
	 * which the two URL properties then carry.
	 */
	@DynamicPropertySource
	static void videoHost(final DynamicPropertyRegistry registry) throws Exception {
		_host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		_host.createContext("/oembed", exchange -> {
			// The raw query keeps the video address URL-encoded, so a slash arrives as %2F; a
			// query ending in %2Fcats or %2Fclip counts as known.
			final boolean known = exchange.getRequestURI().getRawQuery().matches(".*%2F(cats|clip)");
			// Both known videos get the same fixed answer with the title "Cats".
			final byte[] body = ("{\"type\":\"video\",\"title\":\"Cats\",\"provider_name\":\"Local videos\","
					+ "\"html\":\"<iframe src=\\\"http://localhost/embed/cats\\\"></iframe>\","
					+ "\"thumbnail_url\":\"http://localhost/cats.jpg\"}").getBytes(StandardCharsets.UTF_8);
			// A length of -1 sends no body, so unknown addresses get a bare 404.
			exchange.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
			if (known) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			// Closes the exchange whether or not a body was written.
			exchange.close();
		});
		// the video server: the preview image of the video "clip"
		_host.createContext("/videos/thumbnails/clip.jpg", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "image/jpeg");
			// Announces exactly the three bytes written below.
			exchange.sendResponseHeaders(200, 3);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(new byte[] { 1, 2, 3 });
			}
		});
		_host.start();
		// The lambdas read the port from the started server, so the properties hold the port
		// actually bound.
		registry.add("video.oembed.url", () -> "http://localhost:" + _host.getAddress().getPort() + "/oembed");
		registry.add("video.server.internal.url", () -> "http://localhost:" + _host.getAddress().getPort() + "/videos");
	}

	@AfterAll
	static void stopHost() {
		// A delay of zero stops the server without waiting for open exchanges.
		_host.stop(0);
	}

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/**
	 * A new group in the tenant with the user as member, where the user then adds links.
	 */
	private EntityId group() {
		final DBEntity group = new DBEntity();
		group.setType(EntityType.valueOf("group"));
		group.setName("Film club");
		group.setTenantId(new TenantId("2dc3f016-3e20-4a9c-8eec-3321388521bc"));
		final EntityId id = _entityDAO.insert(group);
		_memberDAO.setRoles(id, SignedIn.USER, ImmutableSet.of(EntityMemberRole.MEMBER));
		return id;
	}

	private static DBVideolink link(final EntityId parentId, final String url) {
		final DBVideolink videolink = new DBVideolink();
		videolink.setParentId(parentId);
		videolink.setUrl(url);
		return videolink;
	}

	@Test
	void videoLinkWithItsOembedAnswer() throws Exception {
		final EntityId group = group();
		SignedIn.as(_personService, SignedIn.USER);
		// Inserting asks the oEmbed service. Title and embed HTML come from its answer, the author
		// from the signed-in user.
		final Videolink video = _service.insertVideolink(link(group, "http://localhost/videos/cats"), false);
		assertEquals("Cats", video.getTitle());
		assertEquals("Anna Berger", video.getAuthor().getFullName());
		assertTrue(video.getEmbedHTML().startsWith("<iframe"), video.getEmbedHTML());

		// The server's own oEmbed answer for this video's player URL is of type video, and its
		// HTML points at that player.
		final JSONObject oembed = new JSONObject(MockMvcBuilders.webAppContextSetup(_context).build()
				.perform(get("/video/oembed.json").param("url", "http://localhost:8080/toro/video/player?id=" + video.getId().getId()))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
		assertEquals("video", oembed.getString("type"));
		assertTrue(oembed.getString("html").contains("/video/player?id=" + video.getId().getId()), oembed.toString());

		// a video of another host has no player of this server
		MockMvcBuilders.webAppContextSetup(_context).build()
				.perform(get("/video/player").param("id", Long.toString(video.getId().getId()))).andExpect(status().isNotFound());

		// After the title update, the group's random link is this one, as it is the group's only
		// link.
		_service.updateTitle(video.getId(), "Cats at play");
		assertEquals("Cats at play", _service.getRandomByParentId(group).getTitle());
		// Changing the URL to an address the host does not know fails the same way an insert does.
		assertThrows(VideoHosterServiceException.class, () -> _service.updateUrl(video.getId(), "http://localhost/dogs"));
		_service.deleteVideolink(video.getId());
		// After deletion the group holds no links.
		assertEquals(0, _service.getByParentId(group, 0, 10).getMaxCount());
	}

	@Test
	void videoOfTheVideoServerPlaysWithItsPreviewImage(@Autowired @Qualifier("springSecurityFilterChain") final Filter filter)
			throws Exception {
		final EntityId group = group();
		SignedIn.as(_personService, SignedIn.USER);
		// A link on the port-8090 address; the player page embeds that address as its source.
		final VideolinkId id = _service.insertVideolink(link(group, "http://localhost:8090/videos/clip"), false).getId();
		final SignedInUsers users = new SignedInUsers(_context, filter);

		final String player = users.mockMvc().perform(get("/video/player").param("id", Long.toString(id.getId()))
				.session(users.login(SignedInUsers.USER))).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		assertTrue(player.contains("src=\"http://localhost:8090/videos/clip\""), player);
		// The thumbnail endpoint returns the three bytes the host serves under
		// /videos/thumbnails/clip.jpg, which is reached through the internal video server URL.
		users.mockMvc().perform(get("/video/thumbnail").param("id", Long.toString(id.getId())).session(users.login(SignedInUsers.USER)))
				.andExpect(status().isOk()).andExpect(content().bytes(new byte[] { 1, 2, 3 }));
	}

	@Test
	void unknownVideoIsRefused() throws Exception {
		final EntityId group = group();
		SignedIn.as(_personService, SignedIn.USER);
		// "/dogs" is unknown to the host, so the insert fails. An oEmbed request whose url is no
		// address answers 404.
		assertThrows(VideoHosterServiceException.class, () -> _service.insertVideolink(link(group, "http://localhost/dogs"), false));
		MockMvcBuilders.webAppContextSetup(_context).build().perform(get("/video/oembed.json").param("url", "no address"))
				.andExpect(status().isNotFound());
	}
}
