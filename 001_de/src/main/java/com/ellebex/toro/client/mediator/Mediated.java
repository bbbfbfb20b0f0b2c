package com.ellebex.toro.client.mediator;

/**
 * Mediated, with the methods its implementations and callers use.
 */
public interface Mediated {

	/**
	 * This takes no arguments, so each implementation decides for itself what to refresh.
	 */
	void update();
}
