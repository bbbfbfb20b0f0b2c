package de.braretix.onx.design.business;

import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.design.shared.model.Theme;

/**
 * Reads the stored themes.
 */
public interface ThemeReadDataService {

	/** All themes, the default theme first. */
	@Nonnull
	ImmutableList<Theme> getAvailableThemes();
}
