package com.ellebex.toro.common.shared.server.storage;

import com.ellebex.toro.common.shared.util.ImageSize;
import com.google.common.collect.ImmutableList;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.fileupload.FileItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Keeps the uploaded images in a folder on local disk (setting {@code storage.folder}), in the
 * layout that the image URLs name: {@code typeFolder/sizeFolder/fileName}. Each image is stored once
 * per size, scaled down to the width of the size; {@link StorageServerController} serves them.
 */
@Service
@ParametersAreNonnullByDefault
public class StorageServerHelper {

	/** The sizes an image is stored in unless the caller names others. */
	public static final ImmutableList<ImageSize> DEFAULT_IMAGE_SIZES = ImmutableList.of(ImageSize.ORIGINAL_UNSCALED,
			ImageSize.ORIGINAL, ImageSize.BIG, ImageSize.LARGE, ImageSize.SMALL, ImageSize.X_SMALL);

	private static final Logger LOG = LoggerFactory.getLogger(StorageServerHelper.class);

	private final Path _root;

	/**
	 * @param folder the folder of the stored images; created when missing
	 */
	@Autowired
	public StorageServerHelper(@Value("${storage.folder:${java.io.tmpdir}/toro-storage}") final String folder) {
		// Made absolute and normalized once, so resolve can compare paths against it with
		// startsWith. Without the setting, the folder is toro-storage in the system temp
		// directory.
		_root = Paths.get(folder).toAbsolutePath().normalize();
	}

	/** The folder that holds the images. */
	@Nonnull
	public Path getRoot() {
		return _root;
	}

	/**
	 * The extension of the file name with its dot, lower case ("" if the name has none).
	 */
	@Nonnull
	public String getExtension(@CheckForNull final String fileName) {
		if (fileName == null) {
			return "";
		}
		// getName drops any folders, so a dot in a folder does not count: "a.b/c" gives "", and
		// "x/Photo.JPG" gives ".jpg".
		final String name = new File(fileName).getName();
		final int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot).toLowerCase(Locale.ROOT);
	}

	/**
	 * The image format of the uploaded file as its content shows it (for example "png", "jpeg"),
	 * or the extension of its name without dot if no image reader knows the content.
	 */
	@Nonnull
	public String getFormatNameFromFileItem(final FileItem fileItem) {
		try (InputStream in = fileItem.getInputStream(); ImageInputStream iis = ImageIO.createImageInputStream(in)) {
			// createImageInputStream gives null when no provider fits the stream; the extension
			// then decides.
			final Iterator<ImageReader> readers = iis == null ? null : ImageIO.getImageReaders(iis);
			if (readers != null && readers.hasNext()) {
				// The first reader that knows the content wins; its name is lower cased, so "JPEG"
				// becomes "jpeg".
				return readers.next().getFormatName().toLowerCase(Locale.ROOT);
			}
		} catch (final IOException e) {
			LOG.warn("format of {} could not be read", fileItem.getName(), e);
		}
		final String ext = getExtension(fileItem.getName());
		// Drops the dot, so "a.PNG" gives "png"; a name without an extension gives "".
		return ext.isEmpty() ? "" : ext.substring(1);
	}

	/**
	 * Stores the image in every given size, without cutting it to a square.
	 */
	@Nonnull
	public SaveImageResult saveFileOnStorageServer(final FileItem contentFile, final String imageTypePath,
			final String fileName, final Collection<ImageSize> sizes) {
		return saveFileOnStorageServer(contentFile, imageTypePath, fileName, sizes, false);
	}

	/**
	 * Stores the image in every given size under the folder of the image type.
	 *
	 * @param contentFile the uploaded image
	 * @param imageTypePath the folder of the image type ({@code ImageType.getPath()})
	 * @param fileName the name to store it under
	 * @param sizes the sizes to store; unscaled keeps the upload as it came
	 * @param square whether the scaled sizes are cut to the centred square (round profile images)
	 * @return the stored name and the size of the original, or the error
	 */
	@Nonnull
	public SaveImageResult saveFileOnStorageServer(final FileItem contentFile, final String imageTypePath,
			final String fileName, final Collection<ImageSize> sizes, final boolean square) {
		final Path typeFolder;
		try {
			// The first call checks the type folder, the second that fileName is one plain name
			// inside it. "../x.png" and "a/b.png" are refused here, before the upload is read.
			typeFolder = resolve(imageTypePath, null, null);
			resolve(imageTypePath, null, fileName);
		} catch (final IllegalArgumentException e) {
			return SaveImageResult.error(e.getMessage());
		}
		final BufferedImage original;
		try (InputStream in = contentFile.getInputStream()) {
			// ImageIO.read gives null, not an exception, when no reader knows the data.
			original = ImageIO.read(in);
		} catch (final IOException e) {
			return SaveImageResult.error("image could not be read: " + e.getMessage());
		}
		if (original == null) {
			return SaveImageResult.error("not an image: " + contentFile.getName());
		}
		// The format written comes from the target name, not the upload: a PNG upload named
		// "a.jpg" is written as JPEG, and an unknown extension gives PNG.
		final String format = formatOf(fileName);
		try {
			for (final ImageSize size : sizes) {
				final Path target = typeFolder.resolve(size.getFolder()).resolve(fileName);
				Files.createDirectories(target.getParent());
				// A maximum width of 0 means the upload's bytes are copied as they came, without
				// re-encoding.
				if (size.getMaxWidth() == 0) {
					try (InputStream in = contentFile.getInputStream()) {
						// The stream is opened again because ImageIO.read above has used up the
						// first one.
						Files.copy(in, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
					}
				} else if (!ImageIO.write(scale(square ? centredSquare(original) : original, size.getMaxWidth(), format),
						format, target.toFile())) {
					throw new IOException("no writer for " + format);
				}
			}
		} catch (final IOException e) {
			LOG.error("image {} could not be stored", fileName, e);
			// Removes the sizes already written, so no partial set remains; files of the same name
			// in any size go as well.
			deleteFileOnStorageServer(imageTypePath, fileName);
			return SaveImageResult.error("image could not be stored: " + e.getMessage());
		}
		return SaveImageResult.success(fileName, original.getWidth(), original.getHeight());
	}

	/**
	 * Removes the image in all sizes.
	 *
	 * @return the file name removed
	 */
	@Nonnull
	public String deleteFileOnStorageServer(final String imageTypePath, final String fileName) {
		// Run for its check: an invalid type path throws IllegalArgumentException before any file
		// is touched.
		final Path typeFolder = resolve(imageTypePath, null, null);
		// Every size is tried, not only the ones stored; a missing file is no error.
		for (final ImageSize size : ImageSize.values()) {
			try {
				Files.deleteIfExists(resolve(imageTypePath, size.getFolder(), fileName));
			} catch (final IOException e) {
				LOG.warn("{} could not be deleted from {}", fileName, typeFolder, e);
			}
		}
		return fileName;
	}

	/**
	 * The stored file of the image in the size, null if there is none.
	 */
	@CheckForNull
	public Path getStoredFile(final String imageTypePath, final String sizeFolder, final String fileName) {
		final Path file;
		try {
			file = resolve(imageTypePath, sizeFolder, fileName);
		} catch (final IllegalArgumentException e) {
			return null;
		}
		// Folders and missing files both give null, which the controller turns into a 404.
		return Files.isRegularFile(file) ? file : null;
	}

	/** A path below the root; names that would leave the folder are refused. */
	@Nonnull
	private Path resolve(final String typePath, @CheckForNull final String sizeFolder, @CheckForNull final String fileName) {
		Path path = _root.resolve(typePath);
		if (sizeFolder != null) {
			path = path.resolve(sizeFolder);
		}
		if (fileName != null) {
			path = path.resolve(fileName);
		}
		// Normalizing first removes ".." parts, so the checks below see where the path really ends
		// up.
		path = path.normalize();
		// Refused are a path outside the root, the root itself, and a file name that is not the
		// single last part, for example "a/b.png" or "..".
		if (!path.startsWith(_root) || path.equals(_root) || fileName != null && !path.getFileName().toString().equals(fileName)) {
			throw new IllegalArgumentException("invalid image name: " + typePath + "/" + fileName);
		}
		return path;
	}

	@Nonnull
	private static String formatOf(final String fileName) {
		final String name = fileName.toLowerCase(Locale.ROOT);
		if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
			return "jpeg";
		}
		if (name.endsWith(".gif")) {
			return "gif";
		}
		if (name.endsWith(".bmp")) {
			return "bmp";
		}
		return "png";
	}

	@Nonnull
	private static BufferedImage centredSquare(final BufferedImage image) {
		final int side = Math.min(image.getWidth(), image.getHeight());
		// Cuts out the middle: 300x200 gives the 200x200 square that starts at x=50, y=0.
		return image.getSubimage((image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
	}

	@Nonnull
	private static BufferedImage scale(final BufferedImage image, final int maxWidth, final String format) {
		// Never scales up: an image narrower than maxWidth keeps its width, and 800x600 at
		// maxWidth 200 becomes 200x150.
		final int width = Math.min(maxWidth, image.getWidth());
		// Height keeps the aspect ratio but is at least 1: 1000x3 at width 100 gives 0.3, which
		// rounds to 0 and is raised to 1.
		final int height = Math.max(1, (int) Math.round((double) image.getHeight() * width / image.getWidth()));
		// JPEG and BMP are written without an alpha channel, so they get RGB; other formats keep
		// transparency.
		final boolean alpha = !"jpeg".equals(format) && !"bmp".equals(format);
		final BufferedImage scaled = new BufferedImage(width, height,
				alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = scaled.createGraphics();
		try {
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(image, 0, 0, width, height, null);
		} finally {
			// Releases the graphics context even when drawing fails.
			g.dispose();
		}
		return scaled;
	}
}
