/*
 * Carries an id, a title and a Subscription that pairs its __typename with a SubscriptionFragment
 * value.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Fragment

data class SubscribedWikiArticleFragment(
  val id: String,
  val title: String,
  val subscription: Subscription,
) : Fragment.Data {
  data class Subscription(
    val __typename: String,
    val subscriptionFragment: SubscriptionFragment,
  )
}
