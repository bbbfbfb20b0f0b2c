/*
 * Signs in with JSON web tokens sent as Bearer headers on GET /platformVersion through the
 * security chain. Tokens are minted with the server's own JwtVerifier, or with one under a
 * different key. Sign-in is detected by reading the security context the chain stored in the
 * request's session. One test also checks that ending a person's mobile logins makes the same,
 * still valid, token fail with 401.
 */
package de.braretix.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableMap;

import de.braretix.jwtfilter.verifier.JwtVerifier;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.security.service.MobileLogoutService;

import java.util.Date;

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
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The sign-in by a JSON web token (the mobile apps): a token signed with the configured key signs the
 * person of its subject in; a token under another key, or one whose mobile sign-ins were ended, does
 * not.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class JwtSignInTest {

	/**
	 * Person 2 is the subject of every token in this class.
	 */
	private static final PersonId ANNA = new PersonId(2);

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter _springSecurityFilterChain;

	/**
	 * This is the verifier configured with the server's key, used here to create tokens the chain
	 * will accept.
	 */
	@Autowired
	private JwtVerifier _jwtVerifier;

	@Autowired
	private MobileLogoutService _mobileLogoutService;

	private MockMvc _mockMvc;

	@BeforeEach
	void setUp() {
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).addFilters(_springSecurityFilterChain).build();
	}

	@Test
	void tokenSignsThePersonInUntilTheMobileSignInsAreEnded() throws Exception {
		// The subject is the person's profile id as a string; the token is valid for 60,000 ms
		// from now and has no extra claims.
		final String token = _jwtVerifier.create(ANNA.asProfileId().asString(),
				new Date(System.currentTimeMillis() + 60_000), ImmutableMap.of());
		assertEquals(ANNA, signedInPerson(token));
		// The token sign-in is counted as one mobile login for the person.
		assertEquals(1, _mobileLogoutService.countMobileLogins(ANNA));

		_mobileLogoutService.logoutFromMobileDevices(ANNA);
		assertEquals(0, _mobileLogoutService.countMobileLogins(ANNA));
		// The token has not expired, yet once the mobile logins are ended it is refused with 401.
		_mockMvc.perform(get("/platformVersion").header("Authorization", "Bearer " + token))
				.andExpect(status().isUnauthorized());
	}

	@Test
	void tokenUnderAnotherKeyIsRefused() throws Exception {
		// Same subject and lifetime, but signed by a verifier with a different key, so the
		// server's verifier does not accept it.
		final String token = new JwtVerifier("another-key-of-thirty-two-bytes-at-least-0123")
				.create(ANNA.asProfileId().asString(), new Date(System.currentTimeMillis() + 60_000), ImmutableMap.of());
		assertNull(signedInPerson(token));
	}

	/**
	 * Sends the token and finds out whom the chain signed in by reading the security context from
	 * the session. The result is null when the request created no session or stored no context.
	 */
	private PersonId signedInPerson(final String token) throws Exception {
		final HttpSession session = _mockMvc.perform(get("/platformVersion").header("Authorization", "Bearer " + token))
				.andReturn().getRequest().getSession(false);
		final SecurityContext context = session == null ? null
				: (SecurityContext) session.getAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY);
		return context == null ? null : SecurityUtils.getUserIdOrNull(context.getAuthentication());
	}
}
