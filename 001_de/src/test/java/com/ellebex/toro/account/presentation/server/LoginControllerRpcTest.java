/*
 * Signs a person in with a form post to /login on a mock session. It then sends GWT-RPC payloads
 * to /toro/rpc/login with that same session to check the session, set the language and log out.
 * The security filter chain is added to MockMvc explicitly, because webAppContextSetup alone runs
 * no servlet filters, and the sign-in and the session's user come from that chain. Each RPC reply
 * is read as text: a body starting with "//OK" is a normal answer, and one starting with "//EX" is
 * a thrown exception whose class name the tests look for.
 */
package com.ellebex.toro.account.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.account.presentation.client.LoginController;
import com.ellebex.toro.account.shared.model.LoginInfoBean;
import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.ellebex.toro.server.ToroWebConfiguration;

import de.braretix.onx.security.jwt.JwtCookieManager;

import javax.servlet.Filter;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The session of the GWT client over GWT-RPC ({@code /rpc/login}): after the sign-in with e-mail address and
 * password the session check answers the person, what it may do and its settings, the language is kept in a cookie;
 * a refused password and the logout (which drops the JWT cookie) leave the session without a user.
 */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class LoginControllerRpcTest {

	/**
	 * A no-argument checkForSession call on the login interface. The logout call reuses it by
	 * swapping the method name, so both stay no-argument calls.
	 */
	private static final String CHECK_FOR_SESSION = "7|0|4|http://localhost/toro/toro/|TESTPOLICY|"
			+ LoginController.class.getName() + "|checkForSession|1|2|3|4|0|";

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter _springSecurityFilterChain;

	private MockMvc _mockMvc;

	@BeforeEach
	void setUp() {
		// Built again before each test; between calls, the sign-in lives in the MockHttpSession
		// and not in this object.
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).addFilters(_springSecurityFilterChain).build();
	}

	@Test
	void signedInSessionAnswersThePersonUntilLogout() throws Exception {
		// "toro-user" is this account's correct password, so the form login redirects to the
		// success page.
		final MockHttpSession session = signIn("toro-user", "/login/success");

		final String response = call(session, CHECK_FOR_SESSION);
		assertTrue(response.startsWith("//OK"), response);
		// A serialized reply writes the type of an object it carries as the class name followed by
		// a slash, so this shows a LoginInfoBean came back.
		assertTrue(response.contains(LoginInfoBean.class.getName() + "/"), response);
		assertTrue(response.contains("\"Anna\""), response);

		// setLanguage takes one String argument, "de", and its answer must set the jc_locale
		// cookie to that value.
		final MockHttpServletResponse language = perform(session, "7|0|6|http://localhost/toro/toro/|TESTPOLICY|"
				+ LoginController.class.getName() + "|setLanguage|java.lang.String/2004016611|de|1|2|3|4|1|5|6|");
		assertTrue(language.getContentAsString().startsWith("//OK"), language.getContentAsString());
		assertEquals("de", language.getCookie("jc_locale").getValue());

		final MockHttpServletResponse logout = perform(session, CHECK_FOR_SESSION.replace("checkForSession", "logout"));
		assertTrue(logout.getContentAsString().startsWith("//OK"), logout.getContentAsString());
		// A max age of 0 tells the browser to delete the JWT cookie at once. The same session is
		// asked again afterwards and must now have no user.
		assertEquals(0, logout.getCookie(JwtCookieManager.COOKIE_NAME).getMaxAge());
		assertNotLoggedIn(call(session, CHECK_FOR_SESSION));
	}

	@Test
	void wrongPasswordLeavesTheSessionWithoutUser() throws Exception {
		// "toro-admin" is not this account's password, so the login redirects to /login?error and
		// the session never gets a user.
		assertNotLoggedIn(call(signIn("toro-admin", "/login?error"), CHECK_FOR_SESSION));
	}

	/**
	 * Posts the login form for the fixed account with the given password and checks where it
	 * redirects. It returns the session so later calls carry whatever the login left in it.
	 */
	private MockHttpSession signIn(final String password, final String target) throws Exception {
		final MockHttpSession session = new MockHttpSession();
		_mockMvc.perform(post("/login").session(session).param("username", "anna.berger@toro.local")
				.param("password", password)).andExpect(redirectedUrl(target));
		return session;
	}

	private String call(final MockHttpSession session, final String payload) throws Exception {
		return perform(session, payload).getContentAsString();
	}

	private MockHttpServletResponse perform(final MockHttpSession session, final String payload) throws Exception {
		// The context path is both in the URI and set on the request, so the servlet path resolves
		// to /rpc/login. The X-GWT-Permutation header and the GWT-RPC content type are what a GWT
		// RPC servlet requires of a client. Status 200 is expected even for a thrown exception,
		// because GWT-RPC reports those in the body.
		return _mockMvc
				.perform(post("/toro/rpc/login").contextPath("/toro").session(session).header("X-GWT-Permutation", "TEST")
						.contentType("text/x-gwt-rpc; charset=utf-8").content(payload))
				.andExpect(status().isOk()).andReturn().getResponse();
	}

	/**
	 * The service's NotLoggedInException arrives serialized in an //EX reply.
	 */
	private static void assertNotLoggedIn(final String response) {
		assertTrue(response.startsWith("//EX"), response);
		assertTrue(response.contains(NotLoggedInException.class.getName() + "/"), response);
	}
}
