/*
 * Starts one server on a free port before this class's tests and stops it after them. Each test
 * sends a plain HTTP request with the JDK client and checks the status, and for the version also
 * the body.
 */
package com.ellebex.toro.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Starts the embedded server as the main class does and asks it over HTTP. */
class ToroServerTest {

	private static ToroServer _server;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system choose a free port, which the tests read back through getPort.
		_server = new ToroServer(0, "/toro", null);
		_server.start();
	}

	@AfterAll
	static void stop() throws Exception {
		_server.stop();
	}

	@Test
	void platformVersionAnswersWithTheConfiguredVersion() throws Exception {
		final HttpResponse<String> response = HttpClient.newHttpClient().send(
				HttpRequest.newBuilder(URI.create("http://localhost:" + _server.getPort() + "/toro/platformVersion")).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(200, response.statusCode());
		// The body must equal justconnect.version from the settings that loadSettings reads.
		assertEquals(ToroServer.loadSettings().getProperty("justconnect.version"), response.body());
	}

	@Test
	void uploadFormsPassTheCsrfCheckWithTheTokenAsAFormField() throws Exception {
		// Without a _csrf form field the XSRF-TOKEN cookie alone is not enough, so the upload is
		// refused with 403.
		assertEquals(403, upload("").statusCode());
		// A _csrf field equal to the cookie passes the check. Any status but 403 is accepted,
		// since the test checks only the CSRF step and not the upload.
		assertNotEquals(403, upload("--b\r\nContent-Disposition: form-data; name=\"_csrf\"\r\n\r\nform-token\r\n").statusCode());
	}

	private static HttpResponse<String> upload(final String fields) throws Exception {
		// The fields string is a multipart body with boundary b, closed by the --b-- line; an
		// empty string sends a body with no parts.
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + _server.getPort() + "/toro/upload/mdlalbum"))
				.header("Cookie", "XSRF-TOKEN=form-token").header("Content-Type", "multipart/form-data; boundary=b")
				.POST(HttpRequest.BodyPublishers.ofString(fields + "--b--\r\n")).build(), HttpResponse.BodyHandlers.ofString());
	}
}
