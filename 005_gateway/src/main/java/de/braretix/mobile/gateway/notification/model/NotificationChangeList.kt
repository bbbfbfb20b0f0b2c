package de.braretix.mobile.gateway.notification.model

/**
 * Local model for notification change list responses.
 */
data class NotificationChangeList(
    val nextToken: String
)
