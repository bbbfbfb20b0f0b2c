package de.braretix.onx.common.presentation.client.ui.editor;

/**
 * EditorPreloader, with the methods its implementations and callers use.
 */
public interface EditorPreloader {

	/**
	 * Loads CKEditor ahead of its first use.
	 */
	void preloadCKEditor();
}
