package com.ellebex.toro.common.shared.util;

import javax.annotation.Nonnull;

/**
 * The sizes in which the image server keeps an image; each size is a folder of the image type's
 * folder. {@link #ORIGINAL_UNSCALED} is the upload as it came.
 */
public enum ImageSize {
	/**
	 * A max width of 0 marks the one size kept as uploaded and never scaled.
	 */
	ORIGINAL_UNSCALED("original_unscaled", 0),
	ORIGINAL("original", 1200),
	BIG("big", 800),
	LARGE("large", 400),
	SMALL("small", 100),
	X_SMALL("xsmall", 50),
	ICON_SMALL("iconsmall", 24),
	NG_LOGIN_PAGE_LOGO("nglogin", 330),
	EMAIL_HEADER_LOGO("emailheader", 600);

	/**
	 * The folder name is part of every image URL built by ImageUrlUtil, so renaming it moves the
	 * images of that size.
	 */
	private final String _folder;
	private final int _maxWidth;

	ImageSize(final String folder, final int maxWidth) {
		_folder = folder;
		_maxWidth = maxWidth;
	}

	/**
	 * The folder of this size.
	 */
	@Nonnull
	public String getFolder() {
		return _folder;
	}

	/**
	 * The largest width of an image in this size, 0 for unscaled.
	 */
	public int getMaxWidth() {
		return _maxWidth;
	}
}
