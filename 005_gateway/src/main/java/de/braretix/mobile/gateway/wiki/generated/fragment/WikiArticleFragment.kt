/*
 * Holds one wiki article as read through an Apollo GraphQL fragment, where each nested object
 * pairs its __typename with the fields of a reusable fragment.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Fragment
import java.util.Date

/**
 * Only contactPerson may be null; every other property is required.
 */
data class WikiArticleFragment(
  val id: String,
  val title: String,
  val parentId: String,
  val wikiId: String,
  val ancestors: List<Ancestor>,
  val content: String,
  val updatedAt: Date,
  val updatedBy: UpdatedBy,
  val contactPerson: ContactPerson?,
  val subscription: Subscription
) : Fragment.Data {
  data class Ancestor(
    val __typename: String,
    val ancestorFragment: AncestorFragment
  )

  /**
   * UpdatedBy and ContactPerson carry the same profile fragment.
   */
  data class UpdatedBy(
    val __typename: String,
    val wikiProfileFragment: WikiProfileFragment
  )

  data class ContactPerson(
    val __typename: String,
    val wikiProfileFragment: WikiProfileFragment
  )

  data class Subscription(
    val __typename: String,
    val subscriptionFragment: SubscriptionFragment
  )
}
