/*
 * Checks that the mobile notification count endpoint forwards the caller's Authorization header to
 * a notification service and hands back its counts. A JDK HttpServer on a free local port answers
 * 200 with fixed counts only for one bearer header and 401 otherwise, so a passing test shows that
 * the header reached it. Its URL is registered as a dynamic property before the Spring context
 * starts, and the server stops after all tests.
 */
package de.braretix.mobile.api.notifications.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ellebex.toro.server.ToroWebConfiguration;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The mobile notification count, through the server's Spring context, read from a notification service that answers only the
 * credentials of the caller.
 */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class NotificationsControllerTest {

	/**
	 * The header value the test sends and the server demands.
	 */
	private static final String TOKEN = "Bearer mobile-user";

	private static HttpServer _notificationService;

	@Autowired
	private WebApplicationContext _context;

	@DynamicPropertySource
	static void notificationServiceUrl(final DynamicPropertyRegistry registry) throws IOException {
		_notificationService = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		_notificationService.createContext("/notification/count", exchange -> {
			// An absent header gives null from getFirst, and equals is then false, so the caller
			// counts as unknown.
			final boolean known = TOKEN.equals(exchange.getRequestHeaders().getFirst("Authorization"));
			final byte[] body = (known ? "{\"open\":3,\"archived\":7}" : "{}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// Unknown callers get 401 with an empty object, so the 3 and 7 below can come only
			// from the known-caller branch.
			exchange.sendResponseHeaders(known ? 200 : 401, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		_notificationService.start();
		registry.add("just-notification.api.url", () -> "http://localhost:" + _notificationService.getAddress().getPort());
	}

	@AfterAll
	static void stopNotificationService() {
		_notificationService.stop(0);
	}

	@Test
	void countComesFromTheNotificationServiceWithTheCallersCredentials() throws Exception {
		// Built without the security filter chain; the header below is the only credential the
		// request carries.
		final MockMvc mockMvc = MockMvcBuilders.webAppContextSetup(_context).build();

		final String body = mockMvc.perform(get("/mobile/api/v1/notifications/count").header("Authorization", TOKEN))
				.andExpect(status().isOk())
				.andReturn().getResponse().getContentAsString();

		final JsonNode count = new ObjectMapper().readTree(body);
		// Matching both counts shows that the header was forwarded and the answer mapped field by
		// field.
		assertEquals(3, count.get("open").asInt());
		assertEquals(7, count.get("archived").asInt());
	}
}
