/*
 * Builds WikiTeaser values from generated GraphQL teaser fragments and orders them for display.
 * toWikiTeasers maps each fragment and turns its nested profile and subscription fragments into
 * local Profile and Subscription models. sort then returns a new list with subscribed teasers
 * first and titles ascending within each group.
 */
package de.braretix.mobile.gateway.wiki.model

import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment
import java.util.Date

data class WikiTeaser(
        val id: String,
        val title: String,
        val description: String,
        val createdAt: Date,
        val updatedAt: Date,
        val updatedBy: Profile,
        val contactPerson: Profile?,
        val subscription: Subscription
) {
    companion object {
        /**
         * contactPerson becomes null when the fragment has none or when it carries no profile
         * fragment.
         */
        fun List<WikiTeaserFragment>.toWikiTeasers() =
                map { wikiTeaserFragment ->
                    WikiTeaser(
                            id = wikiTeaserFragment.id,
                            title = wikiTeaserFragment.title,
                            description = wikiTeaserFragment.description,
                            createdAt = wikiTeaserFragment.createdAt,
                            updatedAt = wikiTeaserFragment.updatedAt,
                            updatedBy = Profile.toProfile(wikiTeaserFragment.updatedBy.wikiProfileFragment),
                            contactPerson = wikiTeaserFragment.contactPerson?.wikiProfileFragment?.let { fragment -> Profile.toProfile(fragment) },
                            subscription = Subscription.toSubscription(wikiTeaserFragment.subscription.subscriptionFragment)
                    )
                }

        /**
         * Example: (B, subscribed), (A, unsubscribed), (C, subscribed) come out as B, C, A,
         * because descending order on a Boolean puts true first and ties are broken by title.
         */
        fun List<WikiTeaser>.sort() = sortedWith(subscriptionComparator.then(titleComparator))

        /**
         * The comparator is created on first use and then shared by every later sort call.
         */
        private val subscriptionComparator by lazy {
            compareByDescending<WikiTeaser> { wikiTeaser -> wikiTeaser.subscription.isSubscribed }
        }

        private val titleComparator by lazy {
            compareBy<WikiTeaser> { wikiTeaser -> wikiTeaser.title }
        }
    }
}
