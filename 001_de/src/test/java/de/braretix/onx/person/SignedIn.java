package de.braretix.onx.person;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.security.model.JustConnectUser;

import org.gwtwidgets.server.spring.ServletUtils;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Lets a test call the GWT-RPC services as a seeded person: the person is the signed-in user of the
 * thread, as the sign-in leaves him, and a request and response stand for the RPC call.
 */
public final class SignedIn {

	/** The seeded administrator. */
	public static final PersonId ADMIN = new PersonId(1);
	/** The seeded user without admin rights. */
	public static final PersonId USER = new PersonId(2);

	/**
	 * Only static helpers; never instantiated.
	 */
	private SignedIn() {
	}

	/**
	 * Signs the person in for the calls of the current thread.
	 */
	public static void as(final PersonService personService, final PersonId personId) {
		// The authorities come from the person, so his rights decide what the calls may do.
		final JustConnectUser user = SecurityUtils.getJustConnectUser(personService.getPersonByIdNotNull(personId));
		SecurityContextHolder.getContext()
				.setAuthentication(new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
		// The mock request and response stand in for the RPC call, for code that reads them from
		// the thread. They are bound to this thread only.
		final MockHttpServletResponse response = new MockHttpServletResponse();
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest(), response));
		ServletUtils.setResponse(response);
	}

	/** Nobody is signed in any more. */
	public static void out() {
		// Clears the person and the request attributes, so the next test starts signed out.
		SecurityContextHolder.clearContext();
		RequestContextHolder.resetRequestAttributes();
	}
}
