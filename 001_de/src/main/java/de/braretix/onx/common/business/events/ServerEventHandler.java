package de.braretix.onx.common.business.events;

/**
 * A bean that handles events of the server: its methods annotated with Guava's
 * {@link com.google.common.eventbus.Subscribe} receive the events posted to the {@link JCEventBus}
 * whose type they take.
 */
public interface ServerEventHandler {
}
