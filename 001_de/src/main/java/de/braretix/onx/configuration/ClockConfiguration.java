package de.braretix.onx.configuration;

import de.braretix.toolbox.clock.Clock;

import javax.annotation.Nonnull;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The clock of the services, from the system time.
 */
@Configuration
public class ClockConfiguration {

	@Bean
	@Nonnull
	public Clock clock() {
		// The one Clock bean that the services are given.
		return new Clock();
	}
}
