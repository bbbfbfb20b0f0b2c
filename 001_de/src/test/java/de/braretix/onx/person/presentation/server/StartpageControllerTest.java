/*
 * Calls the start page service the way a browser client does, over HTTP through the security
 * filters. It first posts the login form, keeps the session that the login creates, then sends a
 * hand-built GWT-RPC request in that session. The test only checks that the serialized response is
 * a success and names both start page component types. It does not decode the response.
 */
package de.braretix.onx.person.presentation.server;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;

import de.braretix.onx.person.presentation.shared.StartpageController;
import de.braretix.onx.person.shared.model.BirthdaysStartpageComponent;
import de.braretix.onx.workstream.shared.model.WorkstreamStartpageComponent;

import javax.servlet.Filter;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/** The personal start page over GWT-RPC ({@code /rpc/startpage}) for a signed-in user. */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class StartpageControllerTest {

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter _springSecurityFilterChain;

	@Test
	void startPageShowsTheStreamAndTheBirthdays() throws Exception {
		// The security filter chain is added so that the form login works and the session carries
		// the signed-in person into the RPC call.
		final MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(_context).addFilters(_springSecurityFilterChain).build();
		// getSession(false) returns the session created by the login without creating a new one.
		final MockHttpSession session = (MockHttpSession) mockMvc
				.perform(post("/login").param("username", "anna.berger@toro.local").param("password", "toro-user"))
				.andExpect(redirectedUrl("/login/success")).andReturn().getRequest().getSession(false);

		// A GWT-RPC request in protocol version 7 with flags 0 and a table of four strings: module
		// base URL, strong name, service interface and method name. The refs 1 to 4 pick these
		// strings in that order, and the final 0 is the count of parameters, because
		// startpageForPerson takes none.
		final String payload = "7|0|4|http://localhost/toro/toro/|PEOPLETEST|" + StartpageController.class.getName()
				+ "|startpageForPerson|1|2|3|4|0|";
		// The URI must start with the context path "/toro". The GWT RPC servlet expects the
		// X-GWT-Permutation header and the text/x-gwt-rpc content type.
		final String response = mockMvc
				.perform(post("/toro/rpc/startpage").contextPath("/toro").session(session)
						.header("X-GWT-Permutation", "TEST").contentType("text/x-gwt-rpc; charset=utf-8").content(payload))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		// GWT-RPC marks success with "//OK" and a thrown exception with "//EX"; the response body
		// is passed as the failure message.
		assertTrue(response.startsWith("//OK"), response);
		// In the response, a serialized type appears as its class name followed by a slash and a
		// signature, so this checks that a component of each type was sent.
		assertTrue(response.contains(WorkstreamStartpageComponent.class.getName() + "/"), response);
		assertTrue(response.contains(BirthdaysStartpageComponent.class.getName() + "/"), response);
	}
}
