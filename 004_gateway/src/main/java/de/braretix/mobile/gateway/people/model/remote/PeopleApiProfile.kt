/*
 * Maps a remote people-API profile onto the local Profile model: the four name parts become one
 * name, the single imageUrl string feeds both imageUrl and imageId, and the active and blocked
 * flags become a ProfileState.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.ProfileState
import de.braretix.mobile.gateway.people.model.local.ProfileSummary
import de.braretix.mobile.gateway.people.util.fullNameOf
import de.braretix.mobile.gateway.util.orEmptyIfDefaultImage
import de.braretix.mobile.gateway.util.toProfileImageId

data class PeopleApiProfile(
    val id: String,
    val title: String,
    val firstName: String,
    val lastName: String,
    val additionalTitle: String,
    val imageUrl: String,
    val blocked: Boolean,
    val active: Boolean,
) {

    companion object {

        /**
         * Because this extension is a member of the companion, callers can use it only with the
         * companion in scope, for example by importing it.
         */
        fun PeopleApiProfile.toProfile(): Profile =
            ProfileSummary(
                id = id,
                name = fullNameOf(title, firstName, lastName, additionalTitle),
                imageUrl = imageUrl.orEmptyIfDefaultImage(),
                imageId = imageUrl.toProfileImageId(),
                state = ProfileState.profileStateOf(active, blocked),
            )
    }
}
