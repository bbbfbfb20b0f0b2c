/*
 * Holds a wiki article's data as read through an Apollo GraphQL fragment, with nested wrappers
 * that pair a __typename with a shared fragment.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Fragment
import java.util.Date

/**
 * Only draftVersionId may be null; every other field is required.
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
  val subscription: Subscription,
  val articleVersionId: String,
  val draftVersionId: String?,
) : Fragment.Data {
  /**
   * Each ancestor pairs its GraphQL type name with an AncestorFragment.
   */
  data class Ancestor(
    val __typename: String,
    val ancestorFragment: AncestorFragment,
  )

  data class UpdatedBy(
    val __typename: String,
    val wikiProfileFragment: WikiProfileFragment,
  )

  data class Subscription(
    val __typename: String,
    val subscriptionFragment: SubscriptionFragment,
  )
}
