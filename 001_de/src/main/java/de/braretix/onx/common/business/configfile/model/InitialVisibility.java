package de.braretix.onx.common.business.configfile.model;

/**
 * How an app first shows on a user's home screen, as an administrator configured it.
 */
public enum InitialVisibility {
	/** On the home screen until the user removes it. */
	VISIBLE,
	/** Not on the home screen until the user adds it. */
	INVISIBLE,
	/** Always on the home screen; the user cannot remove it. */
	FORCED
}
