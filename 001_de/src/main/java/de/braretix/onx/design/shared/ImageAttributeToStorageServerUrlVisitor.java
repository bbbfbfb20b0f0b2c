package de.braretix.onx.design.shared;

import javax.annotation.Nullable;

import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageType;

import de.braretix.onx.design.shared.model.DefaultThemeAttributeVisitor;

/**
 * The address of a theme image attribute's file on the storage server
 * ({@code /storage/<type>/<size>/<file>}, below the web application); "" for an attribute that is
 * no image or has no file.
 */
public class ImageAttributeToStorageServerUrlVisitor extends DefaultThemeAttributeVisitor<String> {

	private final String _fileName;

	/**
	 * @param fileName the stored file name, the attribute's value
	 */
	public ImageAttributeToStorageServerUrlVisitor(@Nullable final String fileName) {
		_fileName = fileName;
	}

	@Override
	public String visitDefault() {
		// Attributes without a file, such as the colours, give an empty string.
		return "";
	}

	@Override
	public String visitBrandLogo() {
		return url(ImageType.NG_LOGIN_PAGE_LOGO, ImageSize.ORIGINAL);
	}

	@Override
	public String visitEmailHeaderLogo() {
		return url(ImageType.EMAIL_HEADER_LOGO, ImageSize.EMAIL_HEADER_LOGO);
	}

	@Override
	public String visitNgLoginPageLogo() {
		return url(ImageType.NG_LOGIN_PAGE_LOGO, ImageSize.NG_LOGIN_PAGE_LOGO);
	}

	private String url(final ImageType type, final ImageSize size) {
		// A null or empty file name gives "", so no address ever ends in a bare folder.
		if (_fileName == null || _fileName.isEmpty()) {
			return "";
		}
		// The address is relative to the web application, without host. For type path "a", folder
		// "b" and file "x.png", it is "/storage/a/b/x.png".
		return "/storage/" + type.getPath() + "/" + size.getFolder() + "/" + _fileName;
	}
}
