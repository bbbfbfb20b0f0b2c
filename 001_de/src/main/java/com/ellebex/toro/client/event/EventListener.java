package com.ellebex.toro.client.event;

/**
 * EventListener, with the methods its implementations and callers use.
 */
public interface EventListener<T> {

	/**
	 * T is the type of the event. Having one method lets a lambda serve as a listener.
	 */
	void handleEvent(final T event);
}
