/*
 * Runs the person CSV import through the multipart upload endpoint on the full web context. The
 * signed-in person is set through SignedIn and reset after each test. For the admin, the JSON
 * answer counts two inserted rows and one failed row. The stored persons are then read back
 * through PersonStore and found through the search index, and a second import through the
 * controller inserts nothing. For the plain user, both the upload and the controller call are
 * refused.
 */
package de.braretix.onx.migration;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.migration.presentation.shared.ImportController;
import de.braretix.onx.migration.shared.model.ImportResult;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.searchnew.business.SearchIndexService;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;

/**
 * The administrator uploads a CSV file of persons ({@code /import/csv-upload}); after a reindex they
 * are found by the search; importing the same file again ({@code /import}) changes nothing; a user without admin
 * rights is refused.
 */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class CsvPersonImportTest {

	/**
	 * A header plus three semicolon-separated rows: one with a password, one with an empty
	 * password, and one whose email column is not an address. The last row is the one the upload
	 * counts as failed.
	 */
	private static final MockMultipartFile CSV = new MockMultipartFile("file", "persons.csv", "text/csv",
			("email;givenName;surname;password\n" + "clara.import@toro.local;Clara;Import;clara-pass-1\n"
					+ "david.import@toro.local;David;Import;\n" + "no address;Nobody;Import;\n")
					.getBytes(StandardCharsets.UTF_8));

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private PersonService _personService;

	@Autowired
	private PersonStore _personStore;

	@Autowired
	private ImportController _importController;

	@Autowired
	private SearchIndexService _searchIndexService;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	@Test
	void administratorImportsTwoPersons() throws Exception {
		SignedIn.as(_personService, SignedIn.ADMIN);
		// Built without adding the security filter chain, so the caller is the person SignedIn set
		// above.
		final MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();
		// The JSON body is checked by substring, so field order and any other fields do not
		// matter.
		mockMvc.perform(multipart("/import/csv-upload").file(CSV)).andExpect(status().isOk())
				.andExpect(content().string(containsString("\"status\":\"ok\"")))
				.andExpect(content().string(containsString("\"insertedCount\":2")))
				.andExpect(content().string(containsString("\"failedCount\":1")));

		final DBPerson clara = _personStore.getByEmail("clara.import@toro.local");
		assertNotNull(clara);
		assertEquals("Clara", clara.getFirstName());
		// The row with an empty password still ends up with a password hash stored.
		assertNotNull(_personStore.getByEmail("david.import@toro.local").getPasswordHash());

		// Both name words must lead to exactly one profile hit.
		assertEquals(1, _searchIndexService.find("clara import", ImmutableSet.of(StaticFilterType.PROFILES)).size());

		// A second run through the controller finds both imported persons already present: none
		// inserted, two skipped.
		final ImportResult again = _importController.importExternalPersons();
		assertEquals(0, again.getInsertedCount());
		assertEquals(2, again.getSkippedCount());
	}

	@Test
	void userWithoutAdminRightsIsRefused() throws Exception {
		SignedIn.as(_personService, SignedIn.USER);
		// A non-admin upload gets 400 with an error status in the JSON, not an exception.
		MockMvcBuilders.webAppContextSetup(_context).build()
				.perform(multipart("/import/csv-upload").file(CSV)).andExpect(status().isBadRequest())
				.andExpect(content().string(containsString("\"status\":\"error\"")));
		// The direct controller call throws instead.
		assertThrows(PermissionDeniedException.class, () -> _importController.importExternalPersons());
	}
}
