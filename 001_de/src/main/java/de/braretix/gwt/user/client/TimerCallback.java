package de.braretix.gwt.user.client;

/**
 * The work that a {@link TimerControl} runs.
 */
public interface TimerCallback {

	/**
	 * Runs once per period until the TimerControl is cancelled.
	 */
	void run();
}
