/*
 * Bundles an item id with its subscription and notification flags in one immutable value.
 */
package de.braretix.mobile.gateway.wiki.model.local

data class Subscription(
    val itemId: String,
    val isSubscribed: Boolean,
    val notificationsEnabled: Boolean
)
