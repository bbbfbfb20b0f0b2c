package de.braretix.onx.design.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.google.common.base.Predicate;

/**
 * The value of one attribute of a theme.
 */
public interface IThemeAttribute {

	/** The attributes that are global variables of every style sheet (scope {@code GLOBAL}). */
	Predicate<IThemeAttribute> GLOBAL_VARIABLE = new Predicate<IThemeAttribute>() {
		@Override
		public boolean apply(final IThemeAttribute input) {
			// A null attribute never matches. Since getScope answers GLOBAL for every type, every
			// other attribute matches.
			return input != null && input.getAttributeType().getScope() == ThemeAttributeType.Scope.GLOBAL;
		}
	};

	@CheckForNull
	ThemeId getThemeId();

	/** The colour, size, flag or stored image file name; null if unset. */
	@CheckForNull
	String getValue();

	@Nonnull
	ThemeAttributeType getAttributeType();
}
