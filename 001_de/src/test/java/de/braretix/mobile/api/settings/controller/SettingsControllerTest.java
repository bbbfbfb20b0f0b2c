/*
 * Checks, through the server's full web context, that GET /mobile/api/v1/settings answers 200 with
 * a JSON object whose mobileTrackingEnabled and nativeNavigationEnabled fields are both true. A
 * dynamic property switches tracking on before the context starts, so the first assertion follows
 * that property and the second follows whatever the context configures by default.
 */
package de.braretix.mobile.api.settings.controller;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The mobile platform settings, through the server's Spring context, follow the platform's settings.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class SettingsControllerTest {

	@Autowired
	private WebApplicationContext _context;

	/**
	 * Runs before the Spring context is built, so the value is in place when the context reads
	 * settings.mobileTrackingEnabled; a supplier is registered rather than a fixed value.
	 */
	@DynamicPropertySource
	static void trackingEnabled(final DynamicPropertyRegistry registry) {
		// off unless set
		registry.add("settings.mobileTrackingEnabled", () -> "true");
	}

	@Test
	void settingsTellTheMobileAppsWhetherTheyMayTrack() throws Exception {
		// Built from the context without adding any filter, so the request reaches the controller
		// with no login.
		final MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();

		final String body = mockMvc.perform(get("/mobile/api/v1/settings"))
				.andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString();

		final JsonNode settings = new ObjectMapper().readTree(body);
		// JsonNode.get returns null for a missing field, so a missing field fails here with a
		// NullPointerException instead of an assertion message.
		assertTrue(settings.get("mobileTrackingEnabled").asBoolean());
		assertTrue(settings.get("nativeNavigationEnabled").asBoolean());
	}
}
