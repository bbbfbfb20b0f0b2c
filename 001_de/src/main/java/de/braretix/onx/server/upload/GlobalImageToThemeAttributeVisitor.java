package de.braretix.onx.server.upload;

import com.google.common.base.Optional;

import de.braretix.onx.container.shared.model.GlobalDesignImage;
import de.braretix.onx.design.shared.model.ThemeAttributeType;

/**
 * The theme attribute that holds each kind of global design image; every kind has one.
 */
class GlobalImageToThemeAttributeVisitor implements GlobalDesignImage.GlobalDesignImagesVisitor<Optional<ThemeAttributeType>> {

	/**
	 * Every visit returns a present value; absent would mean a kind of image without a theme
	 * attribute.
	 */
	@Override
	public Optional<ThemeAttributeType> visitNgLoginPageLogo() {
		return Optional.of(ThemeAttributeType.NG_LOGIN_PAGE_LOGO);
	}

	@Override
	public Optional<ThemeAttributeType> visitEmailHeaderLogo() {
		return Optional.of(ThemeAttributeType.EMAIL_HEADER_LOGO);
	}
}
