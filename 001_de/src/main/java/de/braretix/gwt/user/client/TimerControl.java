package de.braretix.gwt.user.client;

/**
 * Runs a {@link TimerCallback} repeatedly until cancelled.
 */
public interface TimerControl {

	/**
	 * Period in milliseconds; GwtTimer passes it unchanged to a GWT Timer.
	 */
	void scheduleRepeating(int periodMillis);

	void cancel();
}
