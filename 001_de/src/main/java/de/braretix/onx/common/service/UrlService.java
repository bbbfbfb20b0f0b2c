package de.braretix.onx.common.service;

import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageType;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Service;

/**
 * The image URLs the REST API hands out: the URL of an image in its original size, and a pattern of it in which
 * {@link #SIZE_PLACEHOLDER} stands for the size folder (an {@link ImageSize} folder name) the client picks. Without an image the
 * default image is given.
 */
@Service
@ParametersAreNonnullByDefault
public class UrlService {

	/** Stands for the size folder in an image URL pattern. */
	public static final String SIZE_PLACEHOLDER = "{size}";

	@Nonnull
	public String getUserImageUrl(@Nullable final String logo) {
		// The original size needs no size folder chosen by the client, unlike the pattern.
		return ImageUrlUtil.getImageUrl(ImageSize.ORIGINAL, ImageType.USER_IMAGE, logo);
	}

	@Nonnull
	public String getUserImageUrlPattern(@Nullable final String logo) {
		return pattern(ImageType.USER_IMAGE, logo);
	}

	@Nonnull
	public String getEntityImageUrl(@Nullable final String logo) {
		return ImageUrlUtil.getImageUrl(ImageSize.ORIGINAL, ImageType.ENTITY_IMAGE, logo);
	}

	@Nonnull
	public String getEntityImageUrlPattern(@Nullable final String logo) {
		return pattern(ImageType.ENTITY_IMAGE, logo);
	}

	@Nonnull
	private static String pattern(final ImageType type, @Nullable final String logo) {
		// Gives the server prefix, then "/<type path>/{size}/<logo or default image>"; the client
		// replaces {size} with an ImageSize folder name.
		return ImageUrlUtil.appendServer("/" + type.getPath() + "/" + SIZE_PLACEHOLDER + "/" + ImageUrlUtil.imageOrDefault(logo));
	}
}
