/*
 * Holds one wiki teaser in app form and builds it from generated WikiTeaserFragment lists,
 * converting the nested profile and subscription fragments to Profile and Subscription.
 */
package de.braretix.mobile.gateway.wiki.model

import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.Profile.Companion.toProfile
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment
import de.braretix.mobile.gateway.wiki.model.Subscription.Companion.toSubscription

import java.util.Date

data class WikiTeaser(
    val id: String,
    val title: String,
    val description: String,
    val createdAt: Date,
    val updatedAt: Date,
    val updatedBy: Profile,
    val subscription: Subscription) {

    companion object {

        fun List<WikiTeaserFragment>.toWikiTeasers(): List<WikiTeaser> =
            map { it.toWikiTeaser() }

        /**
         * Orders by subscriptionComparator first; titleComparator only decides between teasers
         * that comparator treats as equal. sortedWith is stable, so teasers equal on both keep
         * their input order.
         */
        fun List<WikiTeaser>.sort(): List<WikiTeaser> =
            sortedWith(subscriptionComparator.then(titleComparator))

        private val subscriptionComparator: Comparator<WikiTeaser> by lazy {
            WikiTeaserSubscriptionComparatorDelegateLambdaInlinedCompareByDescendingClosure1x1<WikiTeaser>()
        }

        private val titleComparator by lazy {
            // Natural String order, so comparison is case-sensitive, e.g. "Zebra" sorts before
            // "apple".
            compareBy<WikiTeaser> { it.title }
        }

        private fun WikiTeaserFragment.toWikiTeaser() = WikiTeaser(
            id = id,
            title = title,
            description = description,
            createdAt = createdAt,
            updatedAt = updatedAt,
            updatedBy = updatedBy.wikiProfileFragment.toProfile(),
            subscription = subscription.subscriptionFragment.toSubscription()
        )
    }
}
