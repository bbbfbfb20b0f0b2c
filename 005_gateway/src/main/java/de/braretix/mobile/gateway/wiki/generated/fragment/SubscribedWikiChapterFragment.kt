/*
 * Holds a chapter's id, title and subscription. The subscription pairs its __typename with a
 * parsed SubscriptionFragment.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Fragment

data class SubscribedWikiChapterFragment(
  val id: String,
  val title: String,
  val subscription: Subscription,
) : Fragment.Data {
  data class Subscription(
    val __typename: String,
    val subscriptionFragment: SubscriptionFragment,
  )
}
