package de.braretix.onx.wikieditor.presentation.client;

import de.braretix.onx.wikieditor.presentation.client.ui.WikiFullscreenView;

/**
 * WikiEditorClientFactory, with the methods its implementations and callers use.
 */
public interface WikiEditorClientFactory {

	WikiFullscreenView getWikiFullscreenView();

	WikiEditorComponentHandler getComponentHandler();
}
