/*
 * Immutable record of one device push token, tied to a user, optional tenant, platform, locale and
 * timestamps.
 */
package de.braretix.mobile.gateway.notification.model

data class PushToken(
    val token: String,
    val mobilePlatform: String,
    val mobilePlatformVersion: String?,
    val userId: String,
    val tenantId: String?,
    val locale: String,
    val iosSilenceAlerts: Boolean,
    val createdAt: Long,
    val updatedAt: Long
)
