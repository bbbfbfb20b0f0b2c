package de.braretix.onx.menu.presentation.client.model;

/**
 * The states of the left menu.
 */
public enum MenuState {
	OPEN,
	COLLAPSED,
	/**
	 * The menu lies over the page, as MenuDrawerControlWidget opens it on pointing.
	 */
	DRAWER
}
