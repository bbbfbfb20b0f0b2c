/*
 * Checks that the server version service detects a version change against the file it keeps in the
 * storage folder. An older version is written there first. The first check then reports a change
 * and rewrites the file with the configured version, and the second check reports none. Without a
 * storage folder property, the folder lies under the system temp directory.
 */
package de.braretix.onx.server.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

import com.ellebex.toro.server.ToroWebConfiguration;

/**
 * The server keeps the version of its last start and notices a new one.
 */
@SpringJUnitWebConfig(classes = ToroWebConfiguration.class, resourcePath = "src/test/resources/web")
class JucoServerVersionServiceTest {

	@Autowired
	private JucoServerVersionService _service;

	@Value("${storage.folder:${java.io.tmpdir}/toro-storage}")
	private String _storageFolder;

	@Value("${justconnect.version}")
	private String _version;

	@Test
	void aChangedVersionIsNoticedOnce() throws Exception {
		final Path file = Paths.get(_storageFolder, JucoServerVersionService.VERSION_FILE);
		// Creates the folder so the write also succeeds on a fresh storage location.
		Files.createDirectories(file.getParent());
		Files.write(file, "0.9".getBytes(StandardCharsets.UTF_8));

		assertTrue(_service.checkJucoVersionUpdate());
		assertEquals(_version, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
		assertFalse(_service.checkJucoVersionUpdate());
	}
}
