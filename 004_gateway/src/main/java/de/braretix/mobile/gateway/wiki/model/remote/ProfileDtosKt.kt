/*
 * Converts a wiki ProfileDto into the shared Profile type.
 */
package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.ProfileSummary
import de.braretix.mobile.gateway.util.orEmptyIfDefaultImage
import de.braretix.mobile.gateway.util.toProfileImageId
import de.braretix.mobile.gateway.wiki.generated.models.ProfileDto

fun ProfileDto.toProfile(): Profile {
    // The result is a ProfileSummary. One imageUrl feeds both image fields, passed through
    // orEmptyIfDefaultImage and toProfileImageId, and the status maps through toProfileState.
    return ProfileSummary(
        id = profileId,
        name = fullName,
        imageUrl = imageUrl.orEmptyIfDefaultImage(),
        imageId = imageUrl.toProfileImageId(),
        state = status.toProfileState(),
    )
}
