/*
 * Holds one channel's id, name and url, its subscription and notification state, and a default
 * archive period in days.
 */
package de.braretix.mobile.gateway.news.model.local

/**
 * Every field must be given, since none has a default, and the may flags are kept as plain
 * booleans.
 */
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
    val defaultArchiveDays: Int,
)
