/*
 * Runs the mobile app endpoints through MockMvc with the Spring Security filter chain added,
 * signing in by a real form login whose session every request then reuses. A JDK HttpServer on a
 * free local port serves a fixed app list and one icon. Its address is registered as the context
 * API URL and the image server URL before the Spring context starts. The list test checks how the
 * three served apps are filtered and mapped; the icon test checks that the bytes pass through
 * unchanged and that the core app has no icon.
 */
package de.braretix.mobile.api.app.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.servlet.Filter;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The mobile app list, through the server's Spring context, for a signed-in user whose home screen is not configured:
 * the apps of a context service that are not invisible, with the core apps' tile colours and an external app's
 * address and desktop place; an external app's icon comes from the storage server.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class AppControllerTest {

	/**
	 * Fixed bytes served as the icon and compared byte for byte with the endpoint's answer.
	 */
	private static final byte[] ICON = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

	/**
	 * Static because the dynamic property source must create it before the Spring context is
	 * built.
	 */
	private static HttpServer _contextService;

	@Autowired
	private WebApplicationContext _context;

	/**
	 * Added to MockMvc so that the login and session handling run through the real security chain.
	 */
	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter _springSecurityFilterChain;

	@DynamicPropertySource
	static void contextServiceUrl(final DynamicPropertyRegistry registry) throws IOException {
		// Port 0 lets the system pick a free port, which is read back below; backlog 0 uses the
		// system default.
		_contextService = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		_contextService.createContext("/context/api/v1/appConfig/availableApps", exchange -> {
			// Three apps: a forced core app, a visible external app with colour and icon, and an
			// invisible app the endpoint must drop.
			final byte[] body = ("[{\"appId\":\"APP,news_1\",\"name\":\"News\",\"url\":\"/news\",\"type\":\"CORE\","
					+ "\"initialVisibility\":\"FORCED\"},"
					+ "{\"appId\":\"APP,crm_1\",\"name\":\"CRM\",\"url\":\"http://localhost/toro/#/wiki/12/34\","
					+ "\"appColor\":\"#123456\",\"icon\":\"crm.png\",\"type\":\"EXTERNAL\",\"initialVisibility\":\"VISIBLE\"},"
					+ "{\"appId\":\"APP,hidden_1\",\"name\":\"Hidden\",\"url\":\"http://localhost/hidden\","
					+ "\"appColor\":\"#000000\",\"type\":\"EXTERNAL\",\"initialVisibility\":\"INVISIBLE\"}]")
							.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// The declared length equals the body, so the client knows where the answer ends.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		// Icon path under the image server URL registered below, where the endpoint fetches
		// crm.png.
		_contextService.createContext("/images/appswitcher/original_unscaled/crm.png", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, ICON.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(ICON);
			}
		});
		// Started before the properties are registered, so the bound port is known.
		_contextService.start();
		final String base = "http://localhost:" + _contextService.getAddress().getPort();
		// The suppliers read the base fixed above when the context resolves the properties.
		registry.add("just.context.api.url", () -> base + "/context/api");
		registry.add("image.server.url", () -> base + "/images");
	}

	@AfterAll
	static void stopContextService() {
		// Stops at once, after all tests of the class have run.
		_contextService.stop(0);
	}

	private MockMvc _mockMvc;

	private MockHttpSession _session;

	@BeforeEach
	void signIn() throws Exception {
		// Rebuilt before each test, and a fresh session receives the login so no state carries
		// over between tests.
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).addFilters(_springSecurityFilterChain).build();
		_session = new MockHttpSession();
		// The redirect to /login/success shows the form login worked; _session now carries the
		// authentication for the requests of the test.
		_mockMvc.perform(post("/login").session(_session).param("username", "anna.berger@toro.local")
				.param("password", "toro-user")).andExpect(redirectedUrl("/login/success"));
	}

	@Test
	void appsAreTheVisibleAppsOfTheContextService() throws Exception {
		final String body = _mockMvc.perform(get("/mobile/api/v1/apps/").session(_session))
				.andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString();

		final JsonNode apps = new ObjectMapper().readTree(body);
		// Only two of the three apps remain because the invisible one is dropped; the body is the
		// failure message.
		assertEquals(2, apps.size(), body);
		// The core app's id comes back as NEWS rather than the service's appId.
		assertEquals("NEWS", apps.get(0).get("id").get("id").asText());
		assertEquals("CORE", apps.get(0).get("type").asText());
		assertEquals("APP,crm_1", apps.get(1).get("id").get("id").asText());
		assertEquals("http://localhost/toro/#/wiki/12/34", apps.get(1).get("url").asText());
		// The external app keeps its address and takes the served appColor as its colour.
		assertEquals("#123456", apps.get(1).get("color").asText());
		// resolvedDesktopUrl is itself a JSON string and is parsed again: for the address ending
		// in /wiki/12/34 it gives type WIKI and resource id 12.
		final JsonNode place = new ObjectMapper().readTree(apps.get(1).get("resolvedDesktopUrl").asText());
		assertEquals("WIKI", place.get("type").asText());
		assertEquals("12", place.get("resourceId").asText());
	}

	@Test
	void iconOfAnExternalAppComesFromTheStorageServer() throws Exception {
		final byte[] icon = _mockMvc.perform(get("/mobile/api/v1/apps/APP,crm_1/icon").session(_session))
				.andExpect(status().isOk())
				.andReturn().getResponse().getContentAsByteArray();
		assertArrayEquals(ICON, icon);

		// The core app was served without an icon, so asking for its icon answers 404.
		_mockMvc.perform(get("/mobile/api/v1/apps/NEWS/icon").session(_session)).andExpect(status().isNotFound());
	}
}
