/*
 * Holds one wiki chapter as returned by an Apollo GraphQL query, implementing Fragment.Data. Each
 * nested object is a small wrapper that pairs its __typename with a separate reusable fragment
 * holding the actual fields.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Fragment
import java.util.Date

data class WikiChapterFragment(
    val id: String,
    val title: String,
    val ancestors: List<Ancestor>,
    val updatedAt: Date,
    val updatedBy: UpdatedBy,
    val tableOfContents: TableOfContents,
    val subscription: Subscription
) : Fragment.Data {
    /**
     * One entry of ancestors, which keeps the GraphQL type name beside the shared ancestor
     * fragment data.
     */
    data class Ancestor(
        val __typename: String,
        val ancestorFragment: AncestorFragment
    )

    data class UpdatedBy(
        val __typename: String,
        val wikiProfileFragment: WikiProfileFragment
    )

    data class TableOfContents(
        val __typename: String,
        val tableOfContentsFragment: TableOfContentsFragment
    )

    data class Subscription(
        val __typename: String,
        val subscriptionFragment: SubscriptionFragment
    )
}
