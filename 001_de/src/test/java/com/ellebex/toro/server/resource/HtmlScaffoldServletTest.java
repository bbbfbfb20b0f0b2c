/*
 * Renders the main page for signed-in users against a local HTTP server that acts as the context
 * service. Before the Spring context is built, the static contextServiceUrl starts that server and
 * points just.context.api.url at it. The server lists the news app only for callers who send a
 * Bearer token. Each test signs in by posting the login form into a MockHttpSession and then
 * requests /resource/html in that same session. It checks the HTML: the container, the context
 * script, the app colours, and the script tags and their order. Without a session the page
 * redirects to the login. The server runs for the whole class and stops in stopContextService.
 */
package com.ellebex.toro.server.resource;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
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
 * The main page ({@code /resource/html}, view {@code just}) for a signed-in user, with the apps of a context service
 * that answers only a caller with a token; without sign-in the page leads to the login.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class HtmlScaffoldServletTest {

	/**
	 * One server shared by all tests of the class; it is created and started in contextServiceUrl
	 * and stopped after the last test.
	 */
	private static HttpServer _contextService;

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter _springSecurityFilterChain;

	private MockMvc _mockMvc;

	/**
	 * Spring calls this before it creates the application context, so the server must already be
	 * running and its port known when the method returns.
	 */
	@DynamicPropertySource
	static void contextServiceUrl(final DynamicPropertyRegistry registry) throws IOException {
		// Port 0 lets the system choose a free port, which is read back later through getAddress;
		// a backlog of 0 means the system default.
		_contextService = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// The path is the registered base URL (ending in /context/api) plus
		// /v1/appConfig/availableApps, which is the suffix the server's client adds to that base.
		_contextService.createContext("/context/api/v1/appConfig/availableApps", exchange -> {
			final String authorization = exchange.getRequestHeaders().getFirst("Authorization");
			// Any header that starts with "Bearer " counts as known. The token itself is not
			// checked; only the fact that the server sends one matters.
			final boolean known = authorization != null && authorization.startsWith("Bearer ");
			// A known caller gets one app with its id, name, URL, colour, type and visibility. Any
			// other caller gets an empty list with 401, so the news app appears on the page only
			// if the server passed a token.
			final byte[] body = (known ? "[{\"appId\":\"APP,news_1\",\"name\":\"News\",\"url\":\"/news\","
					+ "\"appColor\":\"#1565c0\",\"type\":\"CORE\",\"initialVisibility\":\"FORCED\"}]" : "[]")
							.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// sendResponseHeaders fixes the Content-Length, so it must equal the body's byte count
			// that is written next.
			exchange.sendResponseHeaders(known ? 200 : 401, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		_contextService.start();
		// The supplier is read when Spring resolves the property, by which time the server has
		// started and its port is fixed.
		registry.add("just.context.api.url",
				() -> "http://localhost:" + _contextService.getAddress().getPort() + "/context/api");
	}

	@AfterAll
	static void stopContextService() {
		_contextService.stop(0);
	}

	@BeforeEach
	void setUp() {
		// Adding the security chain is what makes /resource/html require a sign-in and lets the
		// login post store one in the session.
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).addFilters(_springSecurityFilterChain).build();
	}

	@Test
	void mainPageRendersTheAppForTheSignedInUser() throws Exception {
		// The same MockHttpSession is passed to both requests, so the security context the login
		// stores in it signs in the page request.
		final MockHttpSession session = new MockHttpSession();
		_mockMvc.perform(post("/login").session(session).param("username", "anna.berger@toro.local")
				.param("password", "toro-user")).andExpect(redirectedUrl("/login/success"));

		// The app colour appears keyed by the appId, as "APP,news_1":"#1565c0". The bundle script
		// path is the app's url /news with /bundles/news.bundle.js appended.
		_mockMvc.perform(get("/resource/html").session(session)).andExpect(status().isOk())
				.andExpect(content().string(containsString("<div id=\"just\">")))
				.andExpect(content().string(containsString("window.justContext = {")))
				.andExpect(content().string(containsString("\"APP,news_1\":\"#1565c0\"")))
				.andExpect(content().string(containsString("<script src=\"/news/bundles/news.bundle.js\"></script>")))
				.andExpect(content().string(containsString("<script src=\"/client-libs/just-client-libs.bundle.js\"></script>")));
	}

	@Test
	void mainPageStartsTheClientWithTheStandInOfThePageScripts() throws Exception {
		final MockHttpSession session = new MockHttpSession();
		// This test signs in as the administrator rather than the user of the first test.
		_mockMvc.perform(post("/login").session(session).param("username", "admin@toro.local")
				.param("password", "toro-admin")).andExpect(redirectedUrl("/login/success"));

		// The page response itself issues the XSRF-TOKEN cookie. The page-libs script must come
		// directly before toro.nocache.js, separated by one newline. The loadApp callback empties
		// the "just" element and renders the app into it.
		_mockMvc.perform(get("/resource/html").session(session)).andExpect(status().isOk())
				.andExpect(cookie().exists("XSRF-TOKEN"))
				.andExpect(content().string(containsString("<div id=\"notifications-list\"></div>")))
				.andExpect(content().string(containsString("\"pageTitleSuffix\":\"Toro\"")))
				.andExpect(content().string(containsString("window.onx = window.onx || {};")))
				.andExpect(content().string(containsString("<script src=\"/page-libs/jquery/dist/jquery.min.js\"></script>")))
				.andExpect(content().string(containsString("<script src=\"/page-libs/toro-page-standin.js\"></script>\n"
						+ "<script src=\"/toro/toro.nocache.js\"></script>")))
				// after the module's script, which clears the global of its name once loaded
				.andExpect(content().string(containsString("window.toro.util = { collector: true, profiler: false };")))
				.andExpect(content().string(containsString("window.loadApp({ eventBus: JustContextBase.eventBus, callback: "
						+ "function () {\n\t\t// the client is loaded: its skeleton takes the place of the loading text\n"
						+ "\t\tdocument.getElementById(\"just\").innerHTML = \"\";\n\t\twindow.renderApp(document.getElementById(\"just\"), function () {});")));

		// Served on its own, the page-libs script defines JustContextBase.eventBus, which the
		// page's loadApp call passes on as eventBus.
		_mockMvc.perform(get("/page-libs/toro-page-standin.js")).andExpect(status().isOk())
				.andExpect(content().string(containsString("w.JustContextBase.eventBus = {")));
		// the icon of the page (the default of the setting favIconUrl, below the context path /toro)
		_mockMvc.perform(get("/favicon.ico")).andExpect(status().isOk()).andExpect(content().contentType("image/x-icon"));
	}

	@Test
	void mainPageLeadsToTheLoginWithoutSignIn() throws Exception {
		// With no session, the security chain sends the request to /login instead of rendering the
		// page.
		_mockMvc.perform(get("/resource/html")).andExpect(redirectedUrl("/login"));
	}
}
