package de.braretix.onx.design.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * A theme: a named set of attribute values; the default theme is the platform's design.
 */
public interface ITheme {

	@CheckForNull
	ThemeId getId();

	@CheckForNull
	String getName();

	/**
	 * ThemeService creates every theme with this flag set.
	 */
	boolean isDefaultTheme();

	/** The attributes that have a value set, each type at most once. */
	@Nonnull
	Iterable<? extends IThemeAttribute> getThemeAttributes();
}
