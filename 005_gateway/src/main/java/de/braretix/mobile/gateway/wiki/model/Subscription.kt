package de.braretix.mobile.gateway.wiki.model

import de.braretix.mobile.gateway.wiki.generated.models.SubscriptionDto

/**
 * Local copy of a wiki item's subscription state, independent of the generated DTO.
 */
data class Subscription(
    val itemId: String,
    val isSubscribed: Boolean
) {
    companion object {
        /**
         * Field-for-field copy; imported where DTOs are mapped.
         */
        fun SubscriptionDto.toSubscription() =
            Subscription(
                itemId = itemId,
                isSubscribed = isSubscribed
            )
    }
}
