/*
 * Enumerates the states a profile can be in and maps active and blocked flags onto them.
 */
package de.braretix.mobile.gateway.people.model.local

enum class ProfileState {
    ACTIVE,
    BLOCKED,
    DEACTIVATED,
    DEACTIVATED_BLOCKED,
    DELETED
    ;

    companion object {
        /**
         * The blocked flag picks the outer branch, so active=false and blocked=true yields
         * DEACTIVATED_BLOCKED; DELETED is never returned here.
         */
        fun profileStateOf(active: Boolean, blocked: Boolean): ProfileState =
            if (blocked) {
                if (active) BLOCKED else DEACTIVATED_BLOCKED
            } else {
                if (active) ACTIVE else DEACTIVATED
            }
    }
}
