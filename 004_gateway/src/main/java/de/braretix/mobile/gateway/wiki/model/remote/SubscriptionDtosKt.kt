/*
 * Converts a SubscriptionDto into a local Subscription, deriving both flags from its single
 * subscriptionState through the SubscriptionStatesKt helpers.
 */
package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.wiki.generated.models.SubscriptionDto
import de.braretix.mobile.gateway.wiki.model.local.Subscription

fun SubscriptionDto.toSubscription(): Subscription = Subscription(
    itemId = itemId,
    isSubscribed = subscriptionState.isSubscribed(),
    notificationsEnabled = subscriptionState.notificationsEnabled,
)
