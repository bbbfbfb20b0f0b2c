/*
 * Holds one like: its id, an untyped itemId, and a profile carrying its __typename beside its
 * parsed NewsProfileFragment.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import de.braretix.mobile.gateway.news.generated.type.Like

data class LikeFragment(
  val id: String,
  val itemId: Any,
  val profile: Profile,
) : Like.Data {
  data class Profile(
    val __typename: String,
    val newsProfileFragment: NewsProfileFragment,
  )
}
