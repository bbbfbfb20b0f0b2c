/*
 * Holds a wiki's GraphQL fragment fields as Apollo Fragment.Data, with the editor, subscription
 * and table of contents each wrapping another fragment's data beside its __typename.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Fragment
import java.util.Date

public data class WikiFragment(
  public val id: String,
  public val title: String,
  public val description: String,
  public val createdAt: Date,
  public val updatedAt: Date,
  public val updatedBy: UpdatedBy,
  public val subscription: Subscription,
  public val tableOfContents: TableOfContents,
) : Fragment.Data {
  /**
   * Each wrapper keeps the server's __typename beside the nested fragment's fields.
   */
  public data class UpdatedBy(
    public val __typename: String,
    public val wikiProfileFragment: WikiProfileFragment,
  )

  public data class Subscription(
    public val __typename: String,
    public val subscriptionFragment: SubscriptionFragment,
  )

  public data class TableOfContents(
    public val __typename: String,
    public val tableOfContentsFragment: TableOfContentsFragment,
  )
}
