/*
 * Derives boolean flags from a SubscriptionState.
 */
package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.wiki.generated.models.SubscriptionState

/**
 * Any state except NONE counts as subscribed.
 */
fun SubscriptionState.isSubscribed(): Boolean = this != SubscriptionState.NONE

/**
 * Only FAVORITE_WITH_NOTIFICATIONS enables notifications.
 */
val SubscriptionState.notificationsEnabled
    get() = this == SubscriptionState.FAVORITE_WITH_NOTIFICATIONS
