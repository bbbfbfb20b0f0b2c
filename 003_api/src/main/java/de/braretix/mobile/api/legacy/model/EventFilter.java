package de.braretix.mobile.api.legacy.model;

/**
 * Restricts event lists to events still to come, events that are over, or neither.
 */
public enum EventFilter {
    /**
     * ALL applies no time restriction; FUTURE and PAST split events by time.
     */
    ALL,
    FUTURE,
    PAST
}
