package de.braretix.onx.common.shared.server.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.web.multipart.MultipartFile;

import de.braretix.toolbox.clock.Clock;

/**
 * Files on the server's disk.
 */
@ParametersAreNonnullByDefault
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * Stores an uploaded file at the target path (its folder is created when missing), replacing the
	 * file there.
	 *
	 * @param keepPrevious whether a file already at the target is kept, renamed with the current
	 *            time ({@code name.<millis>})
	 */
	public static void moveMultipartFile(final MultipartFile file, final File target, final boolean keepPrevious,
			final Clock clock) throws IOException {
		// The path is made absolute first, so a bare file name still yields its folder.
		final File folder = target.getAbsoluteFile().getParentFile();
		if (folder != null) {
			Files.createDirectories(folder.toPath());
		}
		if (keepPrevious && target.exists()) {
			// The backup name is e.g. photo.png.1700000000000. A backup made in the same
			// millisecond is overwritten.
			Files.move(target.toPath(), new File(folder, target.getName() + "." + clock.nowMillis()).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
		// This removes the old file when it is not kept; after a move nothing is left here to
		// delete.
		Files.deleteIfExists(target.toPath());
		// The path is absolute because some implementations resolve a relative path against their
		// own temporary folder.
		file.transferTo(target.getAbsoluteFile());
	}
}
