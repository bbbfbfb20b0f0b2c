/*
 * Lifecycle states a profile can be in, including combined deactivated-and-blocked.
 */
package de.braretix.mobile.api.people.model;

public enum ProfileState {
    ACTIVE,
    BLOCKED,
    DEACTIVATED,
    DEACTIVATED_BLOCKED,
    DELETED
}
