/*
 * Base history handler whose hash-change response always asks the callback for default scrolling,
 * never a reload.
 */
package com.ellebex.toro.client.mediator;

public abstract class AbstractHistoryItemHandler implements HistoryItemHandler {
	@Override
	public void needsReloadWhenHashChanged(HistoryTokenState state, NeedsReloadWhenHashChangedCallback callback) {
		callback.defaultScroll();
	}
}
