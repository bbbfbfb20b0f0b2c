package de.braretix.onx.container.shared.model;

import de.braretix.onx.common.shared.util.ValueOfMap;

import javax.annotation.Nonnull;

/**
 * The images of the platform's default design that an administrator uploads: the logo of the login
 * page and the header logo of e-mails. The constant name is the upload's type parameter.
 */
public enum GlobalDesignImage {
	/**
	 * The constant names are the upload's type parameter, so renaming one breaks uploads that
	 * still send the old name.
	 */
	NG_LOGIN_PAGE_LOGO {
		@Override
		public <T> T visit(@Nonnull final GlobalDesignImagesVisitor<T> visitor) {
			return visitor.visitNgLoginPageLogo();
		}
	},
	EMAIL_HEADER_LOGO {
		@Override
		public <T> T visit(@Nonnull final GlobalDesignImagesVisitor<T> visitor) {
			return visitor.visitEmailHeaderLogo();
		}
	};

	/** Image by name; null for a name that is no design image. */
	public static final ValueOfMap<String, GlobalDesignImage> VALUE_OF_MAP = ValueOfMap.ofEnum(values());

	/**
	 * Does something per design image.
	 */
	public interface GlobalDesignImagesVisitor<T> {
		/**
		 * A new constant needs a method here and an override in the constant, so every visitor
		 * must handle it.
		 */
		T visitNgLoginPageLogo();

		T visitEmailHeaderLogo();
	}

	/**
	 * Calls the visitor method of this image.
	 */
	public abstract <T> T visit(@Nonnull GlobalDesignImagesVisitor<T> visitor);
}
