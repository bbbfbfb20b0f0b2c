package de.braretix.onx.design.business;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Tells one listener about the changes of the themes.
 */
@ParametersAreNonnullByDefault
public interface ThemeUpdateSource {

	/** Sets the listener that is told about each change (it replaces the former one). */
	void setUpdateListener(ThemeUpdateListener listener);
}
