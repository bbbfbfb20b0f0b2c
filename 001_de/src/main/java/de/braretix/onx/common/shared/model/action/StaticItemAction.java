package de.braretix.onx.common.shared.model.action;

import javax.annotation.Nonnull;

/**
 * Actions that apply to any kind of item.
 */
public enum StaticItemAction implements Action {
	LIKE_SUBSCRIBE,
	UNLIKE_UNSUBSCRIBE;

	@Override
	@Nonnull
	public String getName() {
		// The constant's name, so renaming a constant changes the action.
		return name();
	}
}
