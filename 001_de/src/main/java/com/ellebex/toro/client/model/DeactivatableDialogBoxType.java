package com.ellebex.toro.client.model;

/**
 * The confirmation dialogs that a person may switch off ("do not show this message again"); NONE for a dialog that
 * always shows.
 */
public enum DeactivatableDialogBoxType {
	/**
	 * NONE means there is no switch, so the dialog shows every time.
	 */
	NONE,
	ENTITY_MEMBER_YOU_WILL_BECOME_ADMIN,
	ENTITY_MEMBER_X_WILL_BECOME_ADMIN,
	ENTITY_MEMBER_DELETE_COMPLETELY
}
