package de.braretix.onx.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.license.presentation.shared.LicenseController;
import de.braretix.onx.license.shared.model.LicenseClientModel;
import de.braretix.onx.license.shared.model.LicenseProblem;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/** No licence ships, so the licence service over GWT-RPC ({@code /rpc/license}) reports it. */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class LicenseRpcTest {

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private LicenseController _licenseController;

	@Test
	void licenseServiceReportsTheMissingLicence() throws Exception {
		final LicenseClientModel model = _licenseController.checkAndLoadLicense();
		assertEquals(ImmutableSet.of(LicenseProblem.COULD_NOT_LOAD_OR_VERIFY), model.getProblems());
		assertNull(model.getDomains());

		final String payload = "7|0|4|http://localhost/toro/toro/|TESTPOLICY|" + LicenseController.class.getName()
				+ "|checkAndLoadLicense|1|2|3|4|0|";
		final String response = MockMvcBuilders.webAppContextSetup(_context).build()
				.perform(post("/toro/rpc/license").contextPath("/toro").header("X-GWT-Permutation", "TEST")
						.contentType("text/x-gwt-rpc; charset=utf-8").content(payload))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		assertTrue(response.startsWith("//OK"), response);
		assertTrue(response.contains(LicenseClientModel.class.getName() + "/"), response);
		assertTrue(response.contains(LicenseProblem.class.getName() + "/"), response);
	}
}
