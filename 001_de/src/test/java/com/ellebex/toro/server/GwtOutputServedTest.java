/*
 * Writes a module script and an RPC policy file into a temporary folder and starts the real server
 * with that folder as its resource base. It then fetches those files over HTTP. The static fields
 * together with @BeforeAll and @AfterAll start one server for the whole class and stop it at the
 * end.
 */
package com.ellebex.toro.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server serves the GWT compile output from the folder of the setting web.resourceBase. */
class GwtOutputServedTest {

	@TempDir
	static Path _webapp;

	private static ToroServer _server;

	@BeforeAll
	static void start() throws Exception {
		// The server's context path /toro plus the module folder toro gives the request path
		// /toro/toro/.
		Files.createDirectories(_webapp.resolve("toro"));
		Files.writeString(_webapp.resolve("toro/toro.nocache.js"), "function toro(){}");
		Files.writeString(_webapp.resolve("toro/ABC123.gwt.rpc"), "@FinalFields, true\n");
		// Port 0 lets the system choose a free port, which the tests read back through getPort.
		_server = new ToroServer(0, "/toro", _webapp.toString());
		_server.start();
	}

	@AfterAll
	static void stop() throws Exception {
		_server.stop();
	}

	private static HttpResponse<String> get(final String path) throws Exception {
		return HttpClient.newHttpClient().send(
				HttpRequest.newBuilder(URI.create("http://localhost:" + _server.getPort() + path)).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	@Test
	void servesTheModuleScriptAndItsPolicies() throws Exception {
		final HttpResponse<String> script = get("/toro/toro/toro.nocache.js");
		assertEquals(200, script.statusCode());
		assertEquals("function toro(){}", script.body());
		assertEquals(200, get("/toro/toro/ABC123.gwt.rpc").statusCode());
		// A file that is not in the folder must give 404.
		assertEquals(404, get("/toro/toro/missing.nocache.js").statusCode());
	}
}
