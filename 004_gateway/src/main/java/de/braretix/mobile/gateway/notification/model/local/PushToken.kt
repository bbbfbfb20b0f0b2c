package de.braretix.mobile.gateway.notification.model.local

/**
 * Stores a push token for the user.
 */
data class PushToken(
    /**
     * The push token.
     */
    val token: String,
    /**
     * The current mobile platform, i.e. iOS or Android.
     */
    val mobilePlatform: String,
    /**
     * The current mobile platform version, if known.
     */
    val mobilePlatformVersion: String?,
    /**
     * The current user identifier.
     */
    val userId: String,
    /**
     * The tenant identifier, or null if there is none.
     */
    val tenantId: String?,
    val locale: String,
    val iosSilenceAlerts: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
)
