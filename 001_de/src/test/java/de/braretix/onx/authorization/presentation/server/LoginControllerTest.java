/*
 * Drives the login endpoints through MockMvc with the application's Spring Security filter chain
 * in front, so that form login, redirects and sessions take part in each request. The first test
 * checks two JSON answers of the login front end by substring. The second test first asks for the
 * login page anonymously. It then signs in with a form post and reuses the resulting mock session
 * to see how the same page answers afterwards.
 */
package de.braretix.onx.authorization.presentation.server;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;

import javax.servlet.Filter;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The read side of the MVC sign-in: the configuration and the legal agreement of the login front end, and the login
 * page, which sends a signed-in user on and an anonymous one to the login front end.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class LoginControllerTest {

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter _springSecurityFilterChain;

	private MockMvc _mockMvc;

	@BeforeEach
	void setUp() {
		// The filter chain has to be added explicitly, because webAppContextSetup alone dispatches
		// straight to the controllers. Without it, neither the form login at POST /login nor the
		// security redirects would happen.
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).addFilters(_springSecurityFilterChain).build();
	}

	@Test
	void loginFrontEndReadsItsConfigurationAndTheLegalAgreement() throws Exception {
		_mockMvc.perform(get("/login/config")).andExpect(status().isOk())
				.andExpect(content().string(containsString("\"platformTitle\":\"Toro\"")))
				.andExpect(content().string(containsString("\"footerLinks\":[")));
		// The locale parameter selects the language of the agreement, so with "en" the header is
		// expected in English.
		_mockMvc.perform(get("/login/legalAgreement").param("locale", "en")).andExpect(status().isOk())
				.andExpect(content().string(containsString("\"header\":\"Terms of use\"")));
	}

	@Test
	void loginPageSendsTheSignedInUserOnAndTheAnonymousToTheLoginFrontEnd() throws Exception {
		// Without a session, an HTML request for /login is expected to redirect to /login itself,
		// the address the login front end is reached under.
		_mockMvc.perform(get("/login").accept(MediaType.TEXT_HTML)).andExpect(redirectedUrl("/login"));

		// This one MockHttpSession carries the sign-in from the post to the next request. Without
		// passing it again, the following request would be anonymous.
		final MockHttpSession session = new MockHttpSession();
		_mockMvc.perform(post("/login").session(session).param("username", "anna.berger@toro.local")
				.param("password", "toro-user")).andExpect(redirectedUrl("/login/success"));
		// Only that some redirect happens is asserted for the signed-in case, not where it leads.
		_mockMvc.perform(get("/login").session(session).accept(MediaType.TEXT_HTML))
				.andExpect(status().is3xxRedirection());
	}
}
