package de.braretix.mobile.gateway.wiki.model

import de.braretix.mobile.gateway.wiki.generated.fragment.SubscriptionFragment

/**
 * Local copy of a wiki item's subscription state, independent of the generated DTO.
 */
data class Subscription(
    val itemId: String,
    val isSubscribed: Boolean
) {
    companion object {
        /**
         * Field-for-field copy of the fragment; called as Subscription.toSubscription(fragment)
         * where fragments are mapped.
         */
        fun toSubscription(subscriptionFragment: SubscriptionFragment) =
            Subscription(
                itemId = subscriptionFragment.itemId,
                isSubscribed = subscriptionFragment.isSubscribed
            )
    }
}
