/*
 * Checks that static CKEditor files from the npm package are served under /ckeditor/, with
 * src/test/resources/web as the web root. A known script comes back with content naming CKEDITOR,
 * and an unknown file name gives 404. Each request builds its own MockMvc from the context, with
 * no security filters.
 */
package de.braretix.onx.common.presentation.server;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.ellebex.toro.server.ToroWebConfiguration;

/** The CKEditor files of the npm package are served under {@code /ckeditor/}; others are not found. */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class CKEditorControllerTest {

	@Autowired
	private WebApplicationContext _context;

	@Test
	void servesTheEditorScriptAndRefusesUnknownFiles() throws Exception {
		// The servlet path is set to the full request path, because MockMvc otherwise leaves it
		// empty.
		MockMvcBuilders.webAppContextSetup(_context).build()
				.perform(get("/ckeditor/ckeditor.js").servletPath("/ckeditor/ckeditor.js")).andExpect(status().isOk())
				.andExpect(content().string(containsString("CKEDITOR")));
		// A file that the package lacks is expected to give 404 rather than an error or an empty
		// page.
		MockMvcBuilders.webAppContextSetup(_context).build()
				.perform(get("/ckeditor/none.js").servletPath("/ckeditor/none.js")).andExpect(status().isNotFound());
	}
}
