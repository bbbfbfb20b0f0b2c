package com.ellebex.toro.common.shared.server.storage;

import com.ellebex.toro.common.shared.util.ImageUrlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

/**
 * Serves the images that {@link StorageServerHelper} keeps on local disk, in place of the image
 * server: {@code /images/typeFolder/sizeFolder/fileName} under the image server URL that the
 * settings give the client ({@code image.server.url}), and the same under {@code /storage}, where
 * the design attributes name their images. A folder without its default image
 * ({@link ImageUrlUtil#DEFAULT_IMAGE}) answers with the plain one on the class path.
 */
@Controller
@ParametersAreNonnullByDefault
public class StorageServerController {

	private final StorageServerHelper _storageServerHelper;

	@Autowired
	public StorageServerController(final StorageServerHelper storageServerHelper) {
		_storageServerHelper = storageServerHelper;
	}

	/**
	 * The pattern .+ keeps the whole name in fileName, including the part after its last dot.
	 */
	@GetMapping({"/images/{type}/{size}/{fileName:.+}", "/storage/{type}/{size}/{fileName:.+}"})
	public void serve(@PathVariable("type") final String type, @PathVariable("size") final String size,
			@PathVariable("fileName") final String fileName, final HttpServletResponse response) throws IOException {
		final Path file = _storageServerHelper.getStoredFile(type, size, fileName);
		// A stored default image wins; only a missing one falls back to the copy on the class
		// path, and any other missing file is a 404.
		if (file == null && ImageUrlUtil.DEFAULT_IMAGE.equals(fileName)) {
			response.setContentType("image/png");
			try (InputStream in = new ClassPathResource("images/" + ImageUrlUtil.DEFAULT_IMAGE).getInputStream()) {
				in.transferTo(response.getOutputStream());
			}
			return;
		}
		if (file == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		// The type is taken from the extension of the name only, not from the content; an unknown
		// extension is sent as application/octet-stream.
		final String contentType = URLConnection.guessContentTypeFromName(fileName);
		response.setContentType(contentType == null ? "application/octet-stream" : contentType);
		// The length is known from the file, so it is set before the body is copied.
		response.setContentLengthLong(Files.size(file));
		Files.copy(file, response.getOutputStream());
	}
}
