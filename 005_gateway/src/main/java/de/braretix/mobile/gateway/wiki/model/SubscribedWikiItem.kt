/*
 * Maps three generated GraphQL fragment lists (wikis, chapters and articles) onto one flat
 * SubscribedWikiItem list of id, title and subscription. Each mapping is an extension property on
 * List inside the companion, so callers write list.toSubscribedWikiItems. The input's order and
 * size are kept, and the nested subscription fragment becomes a Subscription.
 */
package de.braretix.mobile.gateway.wiki.model

import de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiArticleFragment
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiChapterFragment
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiFragment

class SubscribedWikiItem(val id: String, val title: String, val subscription: Subscription) {
    companion object {
        /**
         * The three properties share one Kotlin name and differ only in element type, which erases
         * to the same JVM getter signature. The distinct JvmNames keep those getters from
         * clashing.
         */
        @get:JvmName("SubscribedWikiFragmentsToSubscribedWikiItems")
        val List<SubscribedWikiFragment>.toSubscribedWikiItems: List<SubscribedWikiItem>
            get() = map {
                SubscribedWikiItem(
                    id = it.id,
                    title = it.title,
                    subscription = Subscription.toSubscription(it.subscription.subscriptionFragment)
                )
            }
        @get:JvmName("SubscribedWikiChapterFragmentsToSubscribedWikiItems")
        val List<SubscribedWikiChapterFragment>.toSubscribedWikiItems: List<SubscribedWikiItem>
            get() = map {
                SubscribedWikiItem(
                    id = it.id,
                    title = it.title,
                    subscription = Subscription.toSubscription(it.subscription.subscriptionFragment)
                )
            }
        @get:JvmName("SubscribedWikiArticleFragmentsToSubscribedWikiItems")
        val List<SubscribedWikiArticleFragment>.toSubscribedWikiItems: List<SubscribedWikiItem>
            get() = map {
                SubscribedWikiItem(
                    id = it.id,
                    title = it.title,
                    subscription = Subscription.toSubscription(it.subscription.subscriptionFragment)
                )
            }
    }
}
