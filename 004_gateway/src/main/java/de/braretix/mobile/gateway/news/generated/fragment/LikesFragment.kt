/*
 * Holds a list of like entries, each pairing its __typename with a parsed LikeFragment.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import de.braretix.mobile.gateway.news.generated.type.Likes

data class LikesFragment(
  val `data`: List<Data>,
) : Likes.Data {
  data class Data(
    val __typename: String,
    val likeFragment: LikeFragment,
  )
}
