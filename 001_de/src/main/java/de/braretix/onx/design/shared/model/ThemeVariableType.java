package de.braretix.onx.design.shared.model;

import javax.annotation.Nonnull;

/**
 * The kind of value of a theme attribute.
 */
public enum ThemeVariableType {
	/**
	 * Each constant overrides accept, so a new constant must choose a visitor method.
	 */
	COLOR {
		@Override
		public <T> T accept(@Nonnull final ThemeElementVisitor<T> visitor) {
			return visitor.visitColor();
		}
	},
	IMAGE {
		@Override
		public <T> T accept(@Nonnull final ThemeElementVisitor<T> visitor) {
			return visitor.visitImage();
		}
	},
	/** An image shown as background; handled as an image. */
	BACKGROUND_IMAGE {
		// Dispatches to visitImage like IMAGE, so a visitor cannot tell the two apart; compare the
		// constant where that matters.
		@Override
		public <T> T accept(@Nonnull final ThemeElementVisitor<T> visitor) {
			return visitor.visitImage();
		}
	},
	PIXEL {
		@Override
		public <T> T accept(@Nonnull final ThemeElementVisitor<T> visitor) {
			return visitor.visitPixel();
		}
	},
	BOOLEAN {
		@Override
		public <T> T accept(@Nonnull final ThemeElementVisitor<T> visitor) {
			return visitor.visitBoolean();
		}
	};

	/** Calls the visitor method of this kind. */
	public abstract <T> T accept(@Nonnull ThemeElementVisitor<T> visitor);

	/**
	 * Does something per kind of value.
	 */
	public interface ThemeElementVisitor<T> {
		T visitImage();

		T visitColor();

		T visitPixel();

		T visitBoolean();
	}
}
