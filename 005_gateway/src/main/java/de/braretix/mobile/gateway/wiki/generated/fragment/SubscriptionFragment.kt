/*
 * Holds an item id and its subscription flag for the subscription fragment.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Fragment

public data class SubscriptionFragment(
  public val itemId: String,
  public val isSubscribed: Boolean,
) : Fragment.Data
