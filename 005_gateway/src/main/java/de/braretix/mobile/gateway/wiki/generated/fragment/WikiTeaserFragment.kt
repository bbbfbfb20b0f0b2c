/*
 * Holds a wiki teaser's fields as Apollo fragment data, where each of the three nested classes
 * pairs a __typename with a profile or subscription fragment.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Fragment
import java.util.Date

// Automatically generated file. DO NOT MODIFY
data class WikiTeaserFragment(
  val id: String,
  val title: String,
  val description: String,
  val createdAt: Date,
  val updatedAt: Date,
  val updatedBy: UpdatedBy,
  val contactPerson: ContactPerson?,
  val subscription: Subscription
) : Fragment.Data {
  data class UpdatedBy(
    val __typename: String,
    val wikiProfileFragment: WikiProfileFragment
  )

  /**
   * Only this wrapper is nullable, so a teaser may lack a contact person.
   */
  data class ContactPerson(
    val __typename: String,
    val wikiProfileFragment: WikiProfileFragment
  )

  data class Subscription(
    val __typename: String,
    val subscriptionFragment: SubscriptionFragment
  )
}
