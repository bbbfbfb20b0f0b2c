/*
 * Checks the OAuth sign-in page and the post of its form through the security chain. One test
 * renders the page and signs in with the right password; the other posts a wrong password and
 * follows the redirect to the failure page, which shows the error text.
 */
package de.braretix.auth;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;

import de.braretix.auth.controller.OAuthLoginController;

import javax.servlet.Filter;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/** The sign-in page of the OAuth login ({@code /auth/login}) and its form. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class OAuthLoginTest {

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter _springSecurityFilterChain;

	private MockMvc _mockMvc;

	@BeforeEach
	void setUp() {
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).addFilters(_springSecurityFilterChain).build();
	}

	@Test
	void formSignsTheSeededPersonIn() throws Exception {
		// MockMvc strips the given context path only if the URI starts with it, hence /toro in
		// both. The form action then carries the /toro prefix of the request.
		_mockMvc.perform(get("/toro/auth/login").contextPath("/toro")).andExpect(status().isOk())
				.andExpect(content().string(containsString("<form method=\"post\" action=\"/toro/auth/login.do\">")));

		// The form fields are j_username and j_password. A successful post redirects to / and
		// leaves a security context in the session it created.
		assertNotNull(_mockMvc
				.perform(post(OAuthLoginController.OAUTH_LOGIN_ACTION).param("j_username", "anna.berger@toro.local")
						.param("j_password", "toro-user"))
				.andExpect(redirectedUrl("/")).andReturn().getRequest().getSession(false)
				.getAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY));
	}

	@Test
	void wrongPasswordLeadsBackToTheFormWithTheError() throws Exception {
		// The user's address with the administrator's password counts as a wrong password and is
		// redirected to the failure URL.
		_mockMvc.perform(post(OAuthLoginController.OAUTH_LOGIN_ACTION).param("j_username", "anna.berger@toro.local")
				.param("j_password", "toro-admin")).andExpect(redirectedUrl(OAuthLoginController.OAUTH_FAILURE_URL));
		// The failure URL is a page of its own, and it shows the error message.
		_mockMvc.perform(get(OAuthLoginController.OAUTH_FAILURE_URL)).andExpect(status().isOk())
				.andExpect(content().string(containsString("The e-mail address or the password is wrong.")));
	}
}
