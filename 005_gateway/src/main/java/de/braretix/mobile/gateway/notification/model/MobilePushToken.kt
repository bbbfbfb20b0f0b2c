package de.braretix.mobile.gateway.notification.model

/**
 * Local model for mobile push token API responses.
 */
data class MobilePushToken(
    val token: String,
    val mobilePlatform: String,
    val mobilePlatformVersion: String?,
    val userId: String,
    val locale: String,
    val iosSilenceAlerts: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
)
