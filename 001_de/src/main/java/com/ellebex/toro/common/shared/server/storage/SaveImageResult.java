package com.ellebex.toro.common.shared.server.storage;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Outcome of storing an uploaded image: the stored file name and the size of the original, or the
 * reason why nothing was stored.
 */
public final class SaveImageResult {

	/**
	 * Exactly one of _message and _filename is set, as the two factories decide; width and height
	 * are 0 on error.
	 */
	private final boolean _ok;
	private final String _message;
	private final String _filename;
	private final int _width;
	private final int _height;

	private SaveImageResult(final boolean ok, @CheckForNull final String message, @CheckForNull final String filename,
			final int width, final int height) {
		_ok = ok;
		_message = message;
		_filename = filename;
		_width = width;
		_height = height;
	}

	/** The image is stored under the file name, the original being width x height pixels. */
	@Nonnull
	public static SaveImageResult success(@Nonnull final String filename, final int width, final int height) {
		// width and height describe the original upload, not any of the scaled copies.
		return new SaveImageResult(true, null, filename, width, height);
	}

	/** Nothing was stored, for the reason given. */
	@Nonnull
	public static SaveImageResult error(@Nonnull final String message) {
		return new SaveImageResult(false, message, null, 0, 0);
	}

	public boolean isOk() {
		return _ok;
	}

	/** Why nothing was stored, null on success. */
	@CheckForNull
	public String getMessage() {
		return _message;
	}

	/** The stored file name, null on failure. */
	@CheckForNull
	public String getFilename() {
		return _filename;
	}

	/** Width of the original image in pixels. */
	public int getWidth() {
		return _width;
	}

	/** Height of the original image in pixels. */
	public int getHeight() {
		return _height;
	}
}
