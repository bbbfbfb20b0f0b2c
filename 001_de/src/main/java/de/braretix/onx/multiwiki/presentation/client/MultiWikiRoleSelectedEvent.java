package de.braretix.onx.multiwiki.presentation.client;

import de.braretix.onx.common.presentation.client.events.ClientEvent;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Fired when the role as which a multi wiki is viewed has been chosen; no role for the person's own view.
 */
public class MultiWikiRoleSelectedEvent implements ClientEvent {

	private final String _role;

	/**
	 * Null stands for the person's own view, not for a missing choice.
	 */
	public MultiWikiRoleSelectedEvent(@Nullable final String role) {
		_role = role;
	}

	@CheckForNull
	public String getRole() {
		return _role;
	}
}
