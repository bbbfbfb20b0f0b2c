package de.braretix.mobile.api.legacy.model;

/**
 * The answer of the current user to an event.
 */
public enum EventAttendanceStatus {
    ATTENDING,
    NOT_ATTENDING,
    MAYBE_ATTENDING,
    /**
     * Stands for no answer, so an event's status never needs to be null.
     */
    NONE
}
