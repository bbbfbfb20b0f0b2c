package de.braretix.web.design;

/**
 * Builds the style sheets of the themes anew (after the themes were loaded or changed).
 */
public interface ThemeCacheInitializer {

	/** Drops the built theme style sheets and rebuilds those the default theme feeds. */
	void initThemeCache();
}
