/*
 * Converts the API's profile status to the local profile state. INACTIVE becomes DEACTIVATED, also
 * in its blocked combination, and UNKNOWN__ is treated as ACTIVE.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.type.ProfileStatus
import de.braretix.mobile.gateway.people.model.local.ProfileState

fun ProfileStatus.toProfileState() =
    when (this) {
        ProfileStatus.ACTIVE -> ProfileState.ACTIVE
        ProfileStatus.INACTIVE -> ProfileState.DEACTIVATED
        ProfileStatus.BLOCKED -> ProfileState.BLOCKED
        ProfileStatus.INACTIVE_BLOCKED -> ProfileState.DEACTIVATED_BLOCKED
        ProfileStatus.DELETED -> ProfileState.DELETED
        // Unknown values fall back to the best guess, ACTIVE
        ProfileStatus.UNKNOWN__ -> ProfileState.ACTIVE
    }
