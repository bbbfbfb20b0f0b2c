package de.braretix.toolbox.clock;

import java.time.Instant;

import javax.annotation.Nonnull;

/**
 * The current time, as a bean ({@code de.braretix.onx.configuration.ClockConfiguration}) so that the
 * services that ask for it get it from one place.
 */
public class Clock {

	private final java.time.Clock _clock;

	public Clock() {
		// Defaults to the system time in UTC. Passing a fixed java.time.Clock pins the time that
		// now and nowMillis return.
		this(java.time.Clock.systemUTC());
	}

	/**
	 * @param clock the source of the time
	 */
	public Clock(@Nonnull final java.time.Clock clock) {
		_clock = clock;
	}

	/** The current instant. */
	@Nonnull
	public Instant now() {
		return _clock.instant();
	}

	/** The current time in milliseconds since 1970. */
	public long nowMillis() {
		return _clock.millis();
	}
}
