package de.braretix.onx.common.business.events.util;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Collects the events of the server that a change causes, so that the caller decides whether and when they are
 * posted (for example to the {@link de.braretix.onx.common.business.events.JCEventBus}).
 */
@ParametersAreNonnullByDefault
public class CollectingServerEventCollector {

	/**
	 * Not synchronized, so one collector must not be shared across threads.
	 */
	private final List<Object> _events = new ArrayList<>();

	/** Adds an event. */
	public void collect(final Object event) {
		_events.add(event);
	}

	/** The events collected, in their order. */
	@Nonnull
	public ImmutableList<Object> getEvents() {
		// A copy, so later collect calls leave a returned list as it is. A null event fails here
		// rather than in collect.
		return ImmutableList.copyOf(_events);
	}
}
