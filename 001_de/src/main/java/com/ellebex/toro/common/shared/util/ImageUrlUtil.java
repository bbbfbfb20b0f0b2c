package com.ellebex.toro.common.shared.util;

import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The URLs of images on the image server: {@code server/typeFolder/sizeFolder/fileName}. Without
 * an image the default image of the folder ({@link #DEFAULT_IMAGE}) is shown.
 */
public final class ImageUrlUtil {

	/** File name of the default image in every folder. */
	public static final String DEFAULT_IMAGE = "default.png";

	/**
	 * Shared by every caller; stays "" until setImageServerUrl runs, so paths are host-relative
	 * until then.
	 */
	private static String _imageServerUrl = "";

	private ImageUrlUtil() {
	}

	/**
	 * Sets the base URL of the image server (from the start configuration); "" serves the images
	 * from the host of the page.
	 */
	public static void setImageServerUrl(@Nullable final String imageServerUrl) {
		// Trailing slashes are cut because every appended path starts with '/'; "base//" becomes
		// "base", and "/" alone becomes "".
		String url = imageServerUrl == null ? "" : imageServerUrl.trim();
		while (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		_imageServerUrl = url;
	}

	/**
	 * The image server's URL followed by the path.
	 */
	@Nonnull
	public static String appendServer(@Nonnull final String path) {
		return _imageServerUrl + path;
	}

	/**
	 * The file name, or the default image for none.
	 */
	@Nonnull
	public static String imageOrDefault(@Nullable final String fileName) {
		// A name of only spaces counts as none; any other name is returned as given, untrimmed.
		return fileName == null || fileName.trim().isEmpty() ? DEFAULT_IMAGE : fileName;
	}

	/**
	 * The path of the folder of the size within the given type folder, ending with '/'.
	 */
	@Nonnull
	public static String getImagePath(@Nonnull final ImageSize size, @Nonnull final String typePath) {
		// For example, SMALL with "userimg" gives "/userimg/small/".
		return "/" + typePath + "/" + size.getFolder() + "/";
	}

	/**
	 * The address of the image (or the default image) of the type in the size on the image server (the path alone
	 * where no image server is set, as on the server side).
	 */
	@Nonnull
	public static String getImagePath(@Nonnull final ImageSize size, @Nonnull final ImageType type,
			@Nullable final String fileName) {
		// For example, SMALL, USER_IMAGE and null give the server URL +
		// "/userimg/small/default.png".
		return appendServer(getImagePath(size, type.getPath()) + imageOrDefault(fileName));
	}

	/**
	 * The full URL of the image (or the default image) of the type in the size.
	 */
	@Nonnull
	public static String getImageUrl(@Nonnull final ImageSize size, @Nonnull final ImageType type,
			@Nullable final String fileName) {
		// Gives the same string as getImagePath, so the two are interchangeable.
		return getImagePath(size, type, fileName);
	}

	@Nonnull
	public static String getFullAlbumImageUrl(@Nonnull final ImageSize size, @Nullable final String fileName) {
		return getImageUrl(size, ImageType.ALBUM_IMAGE, fileName);
	}

	@Nonnull
	public static String getFullSmallUserImageUrl(@Nullable final String fileName) {
		return getImageUrl(ImageSize.SMALL, ImageType.USER_IMAGE, fileName);
	}

	@Nonnull
	public static String getFullXSmallUserImageUrl(@Nullable final String fileName) {
		return getImageUrl(ImageSize.X_SMALL, ImageType.USER_IMAGE, fileName);
	}

	/**
	 * The URL of an entity image; without one the default image of the entity type.
	 */
	@Nonnull
	public static String getFullEntityImageUrl(@Nonnull final EntityType type, @Nonnull final ImageSize size,
			@Nullable final String fileName) {
		// Without a file name, a type named "x" gives "default_x.png" in the size's entity image
		// folder.
		return getImageUrl(size, ImageType.ENTITY_IMAGE, entityImageOrDefault(type, fileName, ""));
	}

	/**
	 * The URL of an entity's slideshow image; without one the default slideshow of the type.
	 */
	@Nonnull
	public static String getFullEntitySlideshowImageUrl(@Nonnull final EntityType type, @Nonnull final ImageSize size,
			@Nullable final String fileName) {
		// Without a file name, a type named "x" gives "default_slideshow_x.png".
		return getImageUrl(size, ImageType.ENTITY_IMAGE, entityImageOrDefault(type, fileName, "slideshow_"));
	}

	/**
	 * The URL of the icon of a file type (icon file name as the document gives it).
	 */
	@Nonnull
	public static String getFullFileTypeImageUrl(@Nullable final String iconName) {
		// File type icons exist only unscaled, so the size is fixed.
		return getImageUrl(ImageSize.ORIGINAL_UNSCALED, ImageType.FILE_TYPE_ICON, iconName);
	}

	/**
	 * The URL of the logo of an app in the app switcher.
	 */
	@Nonnull
	public static String getCustomAppSwitcherLogoUrl(@Nullable final String fileName) {
		return getImageUrl(ImageSize.ORIGINAL_UNSCALED, ImageType.APP_SWITCHER_LOGO, fileName);
	}

	@Nonnull
	private static String entityImageOrDefault(@Nonnull final EntityType type, @Nullable final String fileName,
			@Nonnull final String defaultPrefix) {
		// The prefix goes between "default_" and the type name; a blank file name counts as none.
		return fileName == null || fileName.trim().isEmpty() ? "default_" + defaultPrefix + type.getName() + ".png" : fileName;
	}
}
