/*
 * Holds counts of open and archived notifications.
 */
package de.braretix.mobile.gateway.notification.model

data class NotificationsCount(val open: Int, val archived: Int)
