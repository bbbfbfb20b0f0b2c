/*
 * Calls the visibility controller's updateAll as a GWT-RPC post through MockMvc against the whole
 * web context, first signed in as a plain user and then as an administrator. A person saved only
 * to the store stays out of the profile search until the admin's call reindexes, so the refused
 * call is shown to have changed nothing. The last recorded super-admin job run then names the
 * update. @DirtiesContext discards the Spring context after this class because the index and the
 * job runs were changed. The sign-in set by SignedIn.as is undone after each test.
 */
package de.braretix.onx.visibility.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.admin.SuperAdminService;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.searchnew.business.SearchIndexService;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.visibility.presentation.shared.VisibilityController;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * "Update visibilities" of the super administration over GWT-RPC ({@code /visibility}): the administrator
 * updates the search index of all items; a user without admin rights is refused before anything runs.
 */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
@DirtiesContext
class VisibilityControllerImplTest {

	/**
	 * Used to build MockMvc, so the request passes through the real servlet mapping and not a
	 * direct bean call.
	 */
	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private PersonService _personService;

	@Autowired
	private PersonStore _personStore;

	@Autowired
	private SearchIndexService _searchIndexService;

	@Autowired
	private SuperAdminService _superAdminService;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	/**
	 * Builds a fresh MockMvc per call and posts a GWT-RPC body that names VisibilityController and
	 * updateAll with no arguments; the context path must match the URI prefix for the servlet path
	 * to resolve. The status is expected to be 200 even when refused, since GWT-RPC reports a
	 * thrown exception in the body with the //EX prefix; the body is returned for the caller to
	 * inspect.
	 */
	private String updateAll() throws Exception {
		return MockMvcBuilders.webAppContextSetup(_context).build()
				.perform(post("/toro/rpc/visibility").contextPath("/toro").header("X-GWT-Permutation", "TEST")
						.contentType("text/x-gwt-rpc; charset=utf-8")
						.content("7|0|4|http://localhost/toro/toro/|TESTPOLICY|" + VisibilityController.class.getName() + "|updateAll|1|2|3|4|0|"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
	}

	@Test
	void administratorUpdatesTheVisibilitiesOfAllItems() throws Exception {
		// Saved to the person store directly, so the search index knows nothing of this person
		// until the visibilities are updated.
		final DBPerson person = new DBPerson(new PersonId(4711), "zeno.quist@toro.local");
		person.setLastName("Quist");
		_personStore.save(person);
		SignedIn.as(_personService, SignedIn.USER);
		// The refused body carries PermissionDeniedException, and the empty search right after it
		// shows no reindexing ran.
		final String refused = updateAll();
		assertTrue(refused.startsWith("//EX") && refused.contains(PermissionDeniedException.class.getName()), refused);
		assertTrue(_searchIndexService.find("quist", ImmutableSet.of(StaticFilterType.PROFILES)).isEmpty());

		SignedIn.as(_personService, SignedIn.ADMIN);
		final String response = updateAll();
		assertTrue(response.startsWith("//OK"), response);
		// Exactly one profile match after the admin's call, so the update indexed the stored
		// person.
		assertEquals(1, _searchIndexService.find("quist", ImmutableSet.of(StaticFilterType.PROFILES)).size());
		// Takes the last entry of the job-run list as the run just triggered.
		assertEquals("update visibilities", _superAdminService.getJobRuns().get(_superAdminService.getJobRuns().size() - 1).getJob());
	}
}
