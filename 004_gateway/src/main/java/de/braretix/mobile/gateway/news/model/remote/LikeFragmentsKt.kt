/*
 * Turns a list of likes into the profiles of the people who liked, keeping their order.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.fragment.LikeFragment
import de.braretix.mobile.gateway.people.model.local.Profile

internal fun List<LikeFragment>.toProfiles(): List<Profile> {
    return map { it.profile.newsProfileFragment.toProfile() }
}
