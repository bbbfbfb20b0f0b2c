package de.braretix.onx.admin;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Tells one listener when the style sheet sources are to be read again.
 */
@ParametersAreNonnullByDefault
public interface LessResourceReloadSource {

	/** Sets the listener (it replaces the former one). */
	void setReloadListener(LessResourceReloadListener listener);
}
