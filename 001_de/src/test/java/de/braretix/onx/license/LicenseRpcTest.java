/*
 * Drives the licence controller both directly and as raw GWT-RPC over MockMvc: once as a single
 * call to /rpc/license and once wrapped in a request-collector batch to /rpc/collector. The
 * payloads are hand-written RPC strings that name the TESTPOLICY serialization policy. signature()
 * loads that same policy file from the test resources to encode the collector's parameter types.
 * Each answer must be a successful RPC response whose stream names the expected model or batch
 * result type together with LicenseProblem.
 */
package de.braretix.onx.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.server.rpc.SerializationPolicy;
import com.google.gwt.user.server.rpc.SerializationPolicyLoader;
import com.google.gwt.user.server.rpc.impl.SerializabilityUtil;

import de.braretix.gwt.requestcollect.shared.RequestCollectorNormalResult;
import de.braretix.gwt.requestcollect.shared.RequestCollectorRemoteService;
import de.braretix.gwt.requestcollect.shared.RequestCollectorRequest;

import de.braretix.onx.license.presentation.shared.LicenseController;
import de.braretix.onx.license.shared.model.LicenseClientModel;
import de.braretix.onx.license.shared.model.LicenseProblem;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * No licence ships, so the licence service over GWT-RPC ({@code /rpc/license}) reports it, also when
 * the call comes in a batch of the request collector ({@code /rpc/collector}).
 */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class LicenseRpcTest {

	/**
	 * Module base URL, the first string of every payload. The GWT servlet strips the /toro context
	 * path from its path and looks up the named policy file under the rest, i.e.
	 * /toro/TESTPOLICY.gwt.rpc inside the web resource path.
	 */
	private static final String MODULE = "http://localhost/toro/toro/";
	/**
	 * Protocol version 7 and flags 0, then a table of four strings: module, policy name, service
	 * interface and method. The trailing 1|2|3|4 point back into that table by position, and the
	 * final 0 says the method takes no parameters.
	 */
	private static final String LICENSE_CALL = "7|0|4|" + MODULE + "|TESTPOLICY|" + LicenseController.class.getName()
			+ "|checkAndLoadLicense|1|2|3|4|0|";

	@Autowired
	private WebApplicationContext _context;

	@Autowired
	private LicenseController _licenseController;

	@Test
	void licenseServiceReportsTheMissingLicence() throws Exception {
		// No licence is present, so the direct call yields exactly one problem and no domains.
		final LicenseClientModel model = _licenseController.checkAndLoadLicense();
		assertEquals(ImmutableSet.of(LicenseProblem.COULD_NOT_LOAD_OR_VERIFY), model.getProblems());
		assertNull(model.getDomains());

		final String response = call("/license", LICENSE_CALL);
		assertTrue(response.startsWith("//OK"), response);
		// In the serialized stream each type is written as its name followed by / and its
		// signature, so these substrings show the model and its problem were sent.
		assertTrue(response.contains(LicenseClientModel.class.getName() + "/"), response);
		assertTrue(response.contains(LicenseProblem.class.getName() + "/"), response);
	}

	@Test
	void collectedCallIsAnsweredInTheBatch() throws Exception {
		// The licence call travels inside the batch as one string of the outer string table, so
		// its separators must be escaped to keep the outer payload parseable.
		final String batch = "7|0|8|" + MODULE + "|TESTPOLICY|" + RequestCollectorRemoteService.class.getName()
				+ "|handleRequest|" + signature(RequestCollectorRequest[].class) + "|"
				+ signature(RequestCollectorRequest.class) + "|/license|" + escape(LICENSE_CALL) + "|1|2|3|4|1|5|5|1|6|7|8|";
		final String response = call("/collector", batch);
		assertTrue(response.startsWith("//OK"), response);
		assertTrue(response.contains(RequestCollectorNormalResult.class.getName() + "/"), response);
		assertTrue(response.contains(LicenseProblem.class.getName() + "/"), response);
	}

	private String call(final String service, final String payload) throws Exception {
		// Builds a fresh MockMvc on the whole web context for each call. The URI starts with the
		// /toro context path, and the X-GWT-Permutation header is set because the GWT servlet
		// refuses payloads without it. Any status other than 200 fails the test here.
		return MockMvcBuilders.webAppContextSetup(_context).build()
				.perform(post("/toro/rpc" + service).contextPath("/toro").header("X-GWT-Permutation", "TEST")
						.contentType("text/x-gwt-rpc; charset=utf-8").content(payload))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
	}

	private static String signature(final Class<?> type) throws Exception {
		// Encodes a type as name plus signature under the same policy the server loads, so the
		// collector's parameter types match what it expects.
		final SerializationPolicy policy = SerializationPolicyLoader.loadFromStream(
				LicenseRpcTest.class.getResourceAsStream("/web/toro/TESTPOLICY.gwt.rpc"), null);
		return SerializabilityUtil.encodeSerializedInstanceReference(type, policy);
	}

	/** The escaping of a string in a GWT-RPC payload. */
	private static String escape(final String text) {
		// Backslashes are doubled first; done the other way round, the backslash added for each |
		// would itself be doubled. Example: a|b\ becomes a\!b\\.
		return text.replace("\\", "\\\\").replace("|", "\\!");
	}
}
