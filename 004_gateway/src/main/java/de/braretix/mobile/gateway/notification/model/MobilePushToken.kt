/*
 * Holds one device push token with its user, platform, locale, iOS alert flag and timestamps.
 */
package de.braretix.mobile.gateway.notification.model

data class MobilePushToken(
    val token: String,
    val platform: String,
    val userId: String,
    val locale: String,
    val iosSilenceAlerts: Boolean,
    val createdAt: Long,
    val updatedAt: Long
)
