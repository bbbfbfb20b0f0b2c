package de.braretix.onx.menu.presentation.client.ui;

/**
 * HasMenuIconLinks, with the methods its implementations and callers use.
 */
public interface HasMenuIconLinks {

	void addMenuIconLink(final MenuIconLink menuIconLink);
}
