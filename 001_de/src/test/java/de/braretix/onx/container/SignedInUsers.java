package de.braretix.onx.container;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.concurrent.Callable;

import javax.servlet.Filter;
import javax.servlet.http.HttpSession;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Test support: signs the seeded persons in through the server's login ({@code POST /login}) and
 * runs calls of the service beans in a request of that session, as the GWT-RPC exporter does.
 */
public final class SignedInUsers {

	/** The seeded administrator (platform roles USER, ADMIN, SUPERADMIN). */
	public static final String ADMIN = "admin@toro.local";
	/** The seeded user (platform role USER). */
	public static final String USER = "anna.berger@toro.local";

	private final MockMvc _mockMvc;

	public SignedInUsers(final WebApplicationContext context, final Filter springSecurityFilterChain) {
		// With the chain added, requests, the login included, pass Spring Security as on the
		// server.
		_mockMvc = MockMvcBuilders.webAppContextSetup(context).addFilters(springSecurityFilterChain).build();
	}

	/** The MVC front of the server, with its security filters. */
	public MockMvc mockMvc() {
		return _mockMvc;
	}

	/**
	 * A session in which the seeded person is signed in.
	 */
	public MockHttpSession login(final String email) throws Exception {
		// Any address other than ADMIN gets the user's password, so only the two seeded persons
		// sign in.
		final String password = ADMIN.equals(email) ? "toro-admin" : "toro-user";
		// getSession(false) creates no session, so null here means the login made none.
		final HttpSession session = _mockMvc.perform(post("/login").param("username", email).param("password", password)).andReturn()
				.getRequest().getSession(false);
		assertNotNull(session, "login of " + email);
		// A session alone does not prove the sign-in; the stored security context does.
		assertNotNull(session.getAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY), "login of " + email);
		return (MockHttpSession) session;
	}

	/**
	 * Runs the call in a request of a session of the signed in person.
	 */
	public <T> T as(final String email, final Callable<T> call) throws Exception {
		// Each call signs in anew and gets a fresh session.
		final MockHttpSession session = login(email);
		final MockHttpServletRequest request = new MockHttpServletRequest();
		request.setSession(session);
		// Bound to this thread, so code reading the current request or session sees the signed-in
		// one.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request, new MockHttpServletResponse()));
		SecurityContextHolder.setContext(
				(SecurityContext) session.getAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY));
		// Both thread bindings are removed even when the call throws, so no sign-in carries into
		// later calls.
		try {
			return call.call();
		} finally {
			SecurityContextHolder.clearContext();
			RequestContextHolder.resetRequestAttributes();
		}
	}
}
