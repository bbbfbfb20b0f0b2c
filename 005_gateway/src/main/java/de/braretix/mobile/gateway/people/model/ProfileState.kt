/*
 * Client-side profile states, with a converter from the generated ProfileStatus. INACTIVE names
 * map to DEACTIVATED names, and the exhaustive when makes any new ProfileStatus constant fail
 * compilation until it is mapped here.
 */
package de.braretix.mobile.gateway.people.model

import de.braretix.mobile.gateway.generated.enums.ProfileStatus

enum class ProfileState {
    ACTIVE,
    BLOCKED,
    DEACTIVATED,
    DEACTIVATED_BLOCKED,
    DELETED,
    ;

    companion object {

        fun ProfileStatus.toProfileState() = when (this) {
            ProfileStatus.ACTIVE -> ACTIVE
            ProfileStatus.INACTIVE -> DEACTIVATED
            ProfileStatus.BLOCKED -> BLOCKED
            ProfileStatus.INACTIVE_BLOCKED -> DEACTIVATED_BLOCKED
            ProfileStatus.DELETED -> DELETED
            // Statuses this client doesn't know are treated as active.
            ProfileStatus.__UNKNOWN_VALUE -> ACTIVE
        }
    }
}
