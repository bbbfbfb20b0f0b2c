package de.braretix.onx.menu.presentation.client.ui;

/**
 * MyEntityDraftsMenuView, with the methods its implementations and callers use.
 */
public interface MyEntityDraftsMenuView {

	void setLabel(final String text);

	MenuIconLink asWidget();
}
