package de.braretix.onx.server.business;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import de.braretix.onx.admin.SuperAdminService;

/**
 * Notices a new version of the server: the version of the last start is kept in the storage folder
 * (file {@value #VERSION_FILE}); when the running version differs, the caches built by the old one (the
 * style sheets) are flushed and the new version is kept.
 */
@Service
@ParametersAreNonnullByDefault
public class JucoServerVersionService {

	static final String VERSION_FILE = "server-version.txt";

	private static final Logger LOG = LoggerFactory.getLogger(JucoServerVersionService.class);

	private final String _version;

	private final Path _versionFile;

	private final SuperAdminService _superAdminService;

	@Autowired
	public JucoServerVersionService(@Value("${justconnect.version}") final String version,
			@Value("${storage.folder:${java.io.tmpdir}/toro-storage}") final String storageFolder,
			final SuperAdminService superAdminService) {
		_version = version;
		// Without the setting storage.folder, the file lies in toro-storage under java.io.tmpdir.
		_versionFile = Paths.get(storageFolder, VERSION_FILE);
		_superAdminService = superAdminService;
	}

	/**
	 * Compares the running version with that of the last start.
	 *
	 * @return whether the version changed (also on the first start)
	 */
	public boolean checkJucoVersionUpdate() {
		try {
			// A missing file gives null, which never equals the version, so a first start counts
			// as a change. The trim makes a trailing newline in the file not count as a new
			// version.
			final String previous = Files.exists(_versionFile)
					? new String(Files.readAllBytes(_versionFile), StandardCharsets.UTF_8).trim()
					: null;
			if (_version.equals(previous)) {
				return false;
			}
			LOG.info("server version changed from {} to {}", previous, _version);
			// The caches are flushed before the new version is written. If the write fails, the
			// old version stays in the file and the next start flushes again.
			_superAdminService.flushCache();
			Files.createDirectories(_versionFile.getParent());
			Files.write(_versionFile, _version.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (final IOException e) {
			LOG.warn("cannot keep the server version in {}", _versionFile, e);
			// Any read or write failure reports a change.
			return true;
		}
	}
}
