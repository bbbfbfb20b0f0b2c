/*
 * Maps like fragments to Profile objects through each like's nested news profile fragment, giving
 * one profile per like in the same order.
 */
package de.braretix.mobile.gateway.util

import de.braretix.mobile.gateway.news.generated.fragment.LikeFragment
import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.Profile.Companion.toProfile

internal fun List<LikeFragment>.toProfiles(): List<Profile> =
    map { like ->
        like.profile.newsProfileFragment.toProfile()
    }
