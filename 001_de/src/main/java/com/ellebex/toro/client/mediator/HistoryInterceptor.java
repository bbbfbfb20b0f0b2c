package com.ellebex.toro.client.mediator;

/**
 * Sees a history change before the history manager handles it.
 */
public interface HistoryInterceptor {

	/**
	 * @return whether the history manager shall handle the change
	 */
	boolean onHistoryChanged(String historyToken);
}
