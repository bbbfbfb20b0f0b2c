package de.braretix.onx.common.shared.model.action;

/**
 * The tabs of the entity edit dialog whose modification is a separate action
 * ({@link Actions#entityModifyTab(TabNameForConfiguration)}).
 */
public enum TabNameForConfiguration {
	/**
	 * These names are the parameters of the tab actions.
	 */
	SETTINGS,
	MEMBERS,
	IMAGE,
	PRIVACY
}
