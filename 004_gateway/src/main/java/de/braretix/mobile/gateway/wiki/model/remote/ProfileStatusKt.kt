/*
 * Translates the wiki API's profile status into the app's ProfileState, one branch per constant.
 */
package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.people.model.local.ProfileState
import de.braretix.mobile.gateway.wiki.generated.models.ProfileStatus

/**
 * This when has no else, so a new ProfileStatus constant stops compilation until it is mapped.
 */
fun ProfileStatus.toProfileState(): ProfileState = when (this) {
    ProfileStatus.ACTIVE -> ProfileState.ACTIVE
    ProfileStatus.INACTIVE -> ProfileState.DEACTIVATED
    ProfileStatus.BLOCKED -> ProfileState.BLOCKED
    ProfileStatus.INACTIVE_BLOCKED -> ProfileState.DEACTIVATED_BLOCKED
    ProfileStatus.DELETED -> ProfileState.DELETED
}
