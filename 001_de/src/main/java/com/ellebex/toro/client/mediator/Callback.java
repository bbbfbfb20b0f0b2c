package com.ellebex.toro.client.mediator;

/**
 * Callback, with the methods its implementations and callers use.
 */
public interface Callback {

	void call();
}
