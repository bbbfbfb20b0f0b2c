package com.ellebex.toro.common.shared.util;

import javax.annotation.Nonnull;

/**
 * The kinds of images on the image server; each has its own folder.
 */
public enum ImageType {
	USER_IMAGE("userimg"),
	ENTITY_IMAGE("entityimg"),
	ALBUM_IMAGE("albumimg"),
	FILE_TYPE_ICON("filetype"),
	APP_SWITCHER_LOGO("appswitcher"),
	/**
	 * Both logo types share the folder "design", so only their size folder or file name keeps
	 * their images apart.
	 */
	NG_LOGIN_PAGE_LOGO("design"),
	EMAIL_HEADER_LOGO("design");

	private final String _path;

	ImageType(final String path) {
		_path = path;
	}

	/**
	 * The folder of this kind on the image server.
	 */
	@Nonnull
	public String getPath() {
		return _path;
	}
}
