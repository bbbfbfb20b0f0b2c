/*
 * Sends requests with no sign-in through MockMvc, built on the full ToroWebConfiguration context
 * with the Spring Security filter chain in front, so redirects, CSRF checks and public pages
 * behave as they do in the running server. Each test checks one endpoint: a static page, a
 * redirect for an HTML request, the issue of the CSRF cookie, an upload refused without that
 * cookie's token, and the i18n script.
 */
package com.ellebex.toro.server;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import javax.servlet.Filter;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/** The plain pages and endpoints of the web layer through the real context and security chain. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class WebLayerTest {

	@Autowired
	private WebApplicationContext _context;

	/**
	 * The chain is looked up by its bean name because a MockMvc built from the context alone runs
	 * no servlet filters; without this chain no redirect or CSRF rule would apply.
	 */
	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter _springSecurityFilterChain;

	private MockMvc _mockMvc;

	@BeforeEach
	void setUp() {
		// The security chain is the only filter added; a new MockMvc is built before every test.
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).addFilters(_springSecurityFilterChain).build();
	}

	@Test
	void outdatedBrowserPageRendersWithTheFavicon() throws Exception {
		// The favicon link carries the /toro prefix even though the mock request has no context
		// path, so the page does not take that prefix from the request.
		_mockMvc.perform(get("/outdatedBrowser")).andExpect(status().isOk())
				.andExpect(content().string(containsString("href=\"/toro/favicon.ico\"")));
	}

	@Test
	void infoPagesLeadToTheLoginFrontEnd() throws Exception {
		// A browser request (Accept text/html) for an information page goes to the login front
		// end, with the page name as the fragment: /terms becomes /login#terms.
		_mockMvc.perform(get("/terms").accept(MediaType.TEXT_HTML)).andExpect(redirectedUrl("/login#terms"));
	}

	@Test
	void csrfTokenEndpointIssuesTheUploadToken() throws Exception {
		// No token is sent here, yet the post succeeds and sets the XSRF-TOKEN cookie, so a client
		// can call this first to get the token that later upload posts must carry.
		_mockMvc.perform(post("/upload/csrftoken")).andExpect(status().isOk()).andExpect(cookie().exists("XSRF-TOKEN"));
	}

	@Test
	void uploadWithoutCsrfTokenIsRefused() throws Exception {
		// The same kind of post without that token is refused with 403 by the CSRF check in the
		// chain.
		_mockMvc.perform(post("/upload/entity")).andExpect(status().isForbidden());
	}

	@Test
	void i18nScriptHoldsTheTextsOfTheInterfaces() throws Exception {
		// The response is a script that assigns a JSON object to window.dynamicI18n. The object
		// starts with the requested locale and holds one object per constants interface, for
		// example LoginConstants with its texts. The {0} placeholder appears in the output exactly
		// as written.
		_mockMvc.perform(get("/i18n").param("locale", "de")).andExpect(status().isOk())
				.andExpect(content().string(containsString("window.dynamicI18n = {\"locale\":\"de\"")))
				.andExpect(content().string(containsString("\"LoginConstants\":{")))
				.andExpect(content().string(containsString("\"unknownUserDescription\":\"No account is known for this login (ID {0}). Please contact your administrator.\"")));
	}
}
