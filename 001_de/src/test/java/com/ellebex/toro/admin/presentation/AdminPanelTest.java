/*
 * Drives the panel the way a browser would: it fetches the page, scrapes the input fields out of
 * the HTML with regular expressions, fills in a few and posts all of them back. Fields whose names
 * the page generates are therefore returned with the values the page gave them. One session is
 * shared by every request of a test, so the sign-in posted by signIn still holds for the later
 * submit. The changed title is read back through Settings and then restored by hand, since Spring
 * caches the test context and later tests reuse it.
 */
package com.ellebex.toro.admin.presentation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.server.ToroWebConfiguration;

/**
 * The superadmin panel ({@code /superadmin}) through the real context and security chain: the
 * administrator signs in, sees the settings and changes one, which {@link Settings} then returns;
 * a user without admin rights does not get in.
 */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class AdminPanelTest {

	/**
	 * Matches only inputs whose type, name and value attributes appear in this order with double
	 * quotes; it captures them as groups 1 to 3. For example, <input type="hidden" name="t"
	 * value="x" yields hidden, t and x.
	 */
	private static final Pattern INPUT = Pattern.compile("<input type=\"(\\w+)\" name=\"([^\"]+)\" value=\"([^\"]*)\"");

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter _springSecurityFilterChain;

	@Autowired
	private Settings _settings;

	private MockMvc _mockMvc;

	/**
	 * JUnit creates a new test instance for each test method by default, so every test starts with
	 * its own empty session.
	 */
	private final MockHttpSession _session = new MockHttpSession();

	@BeforeEach
	void setUp() {
		_mockMvc = MockMvcBuilders.webAppContextSetup(_context).addFilters(_springSecurityFilterChain).build();
	}

	@Test
	void administratorChangesASetting() throws Exception {
		final String panel = signIn("admin@toro.local", "toro-admin");
		assertTrue(panel.contains("defaultSiteTitle"), panel);
		final String previous = _settings.getDefaultSiteTitle();

		final Map<String, String> values = fields(panel);
		// The first input after the label "defaultSiteTitle" is the title's field. Only its value
		// is replaced; every other field keeps what the page showed.
		values.put(nameAfter(panel, ">defaultSiteTitle<", INPUT), "Panel title");
		// With an empty marker indexOf returns 0, so the search starts at the top of the page.
		// Posting the Save button's name with value 1 acts as a click on it.
		values.put(nameAfter(panel, "", Pattern.compile("<button type=\"submit\" name=\"([^\"]+)\" value=\"1\">Save<")), "1");
		final String saved = submit(values);
		// Only the title was given a new value, so the page must report exactly one saved setting.
		assertTrue(saved.contains("1 setting(s) saved"), saved);
		assertEquals("Panel title", _settings.getDefaultSiteTitle());
		// Puts the old title back through the settings container, because the cached context
		// outlives this test.
		_settings.getSuperopertyContainer().getSuperoperty("defaultSiteTitle").setText(previous);
	}

	@Test
	void userWithoutAdminRightsDoesNotGetIn() throws Exception {
		final String page = signIn("anna.berger@toro.local", "toro-user");
		// A correct password is not enough here: this account has no admin rights, so the page
		// reports a failed login and shows no settings.
		assertTrue(page.contains("Login failed"), page);
		assertFalse(page.contains("defaultSiteTitle"), page);
	}

	/**
	 * Loads the login form first on the shared session, then posts its fields back with the first
	 * text input and the first password input filled in. It returns the page that the post
	 * produces, which is the panel on success.
	 */
	private String signIn(final String email, final String password) throws Exception {
		final String loginPage = _mockMvc.perform(get(AdminPanelController.PATH).session(_session))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		assertTrue(loginPage.contains("Configuration Tool"), loginPage);
		final Map<String, String> values = fields(loginPage);
		values.put(nameAfter(loginPage, "", Pattern.compile("<input type=\"text\" name=\"([^\"]+)\"")), email);
		values.put(nameAfter(loginPage, "", Pattern.compile("<input type=\"password\" name=\"([^\"]+)\"")), password);
		return submit(values);
	}

	private String submit(final Map<String, String> values) throws Exception {
		final MockHttpServletRequestBuilder request = post(AdminPanelController.PATH).session(_session);
		// Each map entry becomes one request parameter, sent in the order the fields appeared on
		// the page.
		values.forEach(request::param);
		return _mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
	}

	/** The fields of the page with their values. */
	private static Map<String, String> fields(final String page) {
		// LinkedHashMap keeps the page order; a name that appears twice keeps its last value.
		final Map<String, String> values = new LinkedHashMap<>();
		final Matcher matcher = INPUT.matcher(page);
		while (matcher.find()) {
			values.put(matcher.group(2), matcher.group(3));
		}
		return values;
	}

	/** The name (first group of the pattern) of the first match after the marker. */
	private static String nameAfter(final String page, final String marker, final Pattern pattern) {
		final Matcher matcher = pattern.matcher(page);
		// For a missing marker indexOf returns -1, and find with a negative start throws
		// IndexOutOfBoundsException instead of failing the assertion.
		assertTrue(matcher.find(page.indexOf(marker)), page);
		// INPUT holds the name in its second group because its first group is the type; the other
		// patterns capture only the name.
		return matcher.group(pattern == INPUT ? 2 : 1);
	}
}
