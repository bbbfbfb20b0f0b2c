/*
 * Plain value holder for a channel's id, name, url, subscription and notification state and its
 * may-prefixed boolean flags.
 */
package de.braretix.mobile.gateway.news.model.local

data class Channel(
    val id: String,
    val name: String,
    val subscribed: Boolean,
    val subscriptionMandatory: Boolean,
    val notificationsEnabled: Boolean,
    val mayCreateEvent: Boolean,
    val mayCreatePost: Boolean,
    val mayPinPost: Boolean,
    val mayEdit: Boolean,
    val mayDelete: Boolean,
    val mayReadScheduledPosts: Boolean,
    val mayReadSubscribers: Boolean,
    val url: String,
)
