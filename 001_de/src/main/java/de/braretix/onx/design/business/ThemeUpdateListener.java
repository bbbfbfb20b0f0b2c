package de.braretix.onx.design.business;

import javax.annotation.ParametersAreNonnullByDefault;

import de.braretix.onx.design.shared.model.ThemeId;

/**
 * Is told when a theme has changed (for example to rebuild its style sheet).
 */
@ParametersAreNonnullByDefault
public interface ThemeUpdateListener {

	/**
	 * @param themeId the changed theme
	 * @param isDefault whether it is the default theme, on which the other style sheets depend
	 */
	void onThemeUpdated(ThemeId themeId, boolean isDefault);
}
