package de.braretix.onx.common.presentation.client.ui.editor;

/**
 * The editors that compete for the one client edit lock of a page.
 */
public enum LockOwner {
	/**
	 * One constant for each editor that may hold the lock; the four raw editors each need their
	 * own.
	 */
	INFO_COMPONENT,
	MULTI_WIKI_COMPONENT,
	RAW_EDITOR_COMPONENT_1,
	RAW_EDITOR_COMPONENT_2,
	RAW_EDITOR_COMPONENT_3,
	RAW_EDITOR_COMPONENT_4,
	WIKI_COMPONENT
}
