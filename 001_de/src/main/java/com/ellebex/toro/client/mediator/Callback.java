package com.ellebex.toro.client.mediator;

/**
 * Callback, with the methods its implementations and callers use.
 */
public interface Callback {

	void call();

	/** The same call under the name that page scripts use (JSNI, e.g. the hints of the profile menu). */
	default void onSuccess() {
		// Implementations override only call(), and both names then run the same code.
		call();
	}
}
