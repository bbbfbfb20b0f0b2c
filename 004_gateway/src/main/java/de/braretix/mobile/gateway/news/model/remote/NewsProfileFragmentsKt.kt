/*
 * Maps news profile fragments to local profiles, in the form of ProfileSummary objects.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.fragment.NewsProfileFragment
import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.ProfileSummary
import de.braretix.mobile.gateway.util.orEmptyIfDefaultImage
import de.braretix.mobile.gateway.util.toProfileImageId

internal fun List<NewsProfileFragment>.toProfiles(): List<Profile> {
    return map { it.toProfile() }
}

/**
 * Both image fields are derived from the same imageUrl, one through orEmptyIfDefaultImage and one
 * through toProfileImageId. The state comes from the fragment's status.
 */
internal fun NewsProfileFragment.toProfile(): Profile {
    return ProfileSummary(
        id = id,
        name = name,
        imageUrl = imageUrl.orEmptyIfDefaultImage(),
        imageId = imageUrl.toProfileImageId(),
        state = status.toProfileState(),
    )
}
