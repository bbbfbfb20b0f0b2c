package de.braretix.onx.common.presentation.client.events;

/**
 * ClientEvent, with the methods its implementations and callers use.
 */
public interface ClientEvent {
}
