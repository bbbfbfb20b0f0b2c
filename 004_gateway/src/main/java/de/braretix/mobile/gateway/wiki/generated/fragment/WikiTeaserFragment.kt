/*
 * Holds a wiki teaser's data: the wiki fragment's fields without tableOfContents, with updatedBy
 * and subscription each wrapping a __typename and a nested fragment.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Fragment
import java.util.Date

data class WikiTeaserFragment(
  val id: String,
  val title: String,
  val description: String,
  val createdAt: Date,
  val updatedAt: Date,
  val updatedBy: UpdatedBy,
  val subscription: Subscription
) : Fragment.Data {
  data class UpdatedBy(
    val __typename: String,
    val wikiProfileFragment: WikiProfileFragment
  )

  data class Subscription(
    val __typename: String,
    val subscriptionFragment: SubscriptionFragment
  )
}
