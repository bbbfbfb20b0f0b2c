/*
 * Posts the /login form through the security chain with the seeded administrator's address. It
 * checks what a success leaves behind and what a wrong password does not: the security context in
 * the session, the JWT cookie, and the recorded last login. The context is read from the session
 * with the null-tolerant helper, because a refused login may create no session.
 */
package de.braretix.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.ellebex.toro.server.ToroWebConfiguration;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.security.jwt.JwtCookieManager;
import de.braretix.onx.security.model.JustConnectUser;

import javax.servlet.Filter;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/** The sign-in with e-mail address and password against the seeded persons. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class SignInTest {

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter _springSecurityFilterChain;

	/**
	 * The store is read directly to check the login's effect on the person's record.
	 */
	@Autowired
	private PersonStore _persons;

	private MockMvc _mockMvc;

	@BeforeEach
	void setUp() {
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).addFilters(_springSecurityFilterChain).build();
	}

	@Test
	void seededPersonSignsInWithPassword() throws Exception {
		final MvcResult result = _mockMvc
				.perform(post("/login").param("username", "admin@toro.local").param("password", "toro-admin"))
				.andExpect(redirectedUrl("/login/success")).andReturn();
		final SecurityContext securityContext = securityContext(result.getRequest().getSession(false));
		assertNotNull(securityContext);
		// The administrator is person 1, and the principal is a JustConnectUser that carries that
		// id.
		assertEquals(new PersonId(1),
				((JustConnectUser) securityContext.getAuthentication().getPrincipal()).getPersonId());
		// A successful login also sets the JWT cookie on the response.
		assertNotNull(result.getResponse().getCookie(JwtCookieManager.COOKIE_NAME));
		// The login writes the time of the last login to the person's record.
		assertNotNull(_persons.getById(new PersonId(1)).getLastLogin());
	}

	@Test
	void wrongPasswordIsRefused() throws Exception {
		final MvcResult result = _mockMvc
				.perform(post("/login").param("username", "admin@toro.local").param("password", "toro-user"))
				.andExpect(redirectedUrl("/login?error")).andReturn();
		// The refused login stores no security context and sets no JWT cookie.
		assertNull(securityContext(result.getRequest().getSession(false)));
		assertNull(result.getResponse().getCookie(JwtCookieManager.COOKIE_NAME));
	}

	/**
	 * Returns null for a null session, and for a session without a stored context.
	 */
	private static SecurityContext securityContext(final HttpSession session) {
		return session == null ? null
				: (SecurityContext) session
						.getAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY);
	}
}
