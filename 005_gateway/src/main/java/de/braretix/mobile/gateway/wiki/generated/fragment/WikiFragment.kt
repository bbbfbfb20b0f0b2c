/*
 * Holds one wiki's data as an Apollo fragment result, with the updater, contact person,
 * subscription and table of contents each wrapped in a class that pairs the GraphQL __typename
 * with a nested fragment.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Fragment

import java.util.Date

/**
 * contactPerson is the only nullable property, so every other value must be present to construct
 * an instance.
 */
data class WikiFragment(
    val id: String,
    val title: String,
    val description: String,
    val createdAt: Date,
    val updatedAt: Date,
    val updatedBy: UpdatedBy,
    val contactPerson: ContactPerson?,
    val subscription: Subscription,
    val tableOfContents: TableOfContents
) : Fragment.Data {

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

    data class TableOfContents(
            val __typename: String,
            val tableOfContentsFragment: TableOfContentsFragment
    )
}
