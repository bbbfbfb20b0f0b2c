/*
 * Carries a list of notification ids, which Jackson binds to the JSON field notificationIds.
 */
package de.braretix.mobile.gateway.notification.model

import com.fasterxml.jackson.annotation.JsonProperty

data class NotificationIds(@JsonProperty("notificationIds") val ids: List<String>)
