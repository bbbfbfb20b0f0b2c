/*
 * Holds a page of changes together with the token for continuing the notification sync.
 */
package de.braretix.mobile.gateway.notification.model

data class ChangeList(val items: List<Change>, val nextToken: NotificationSyncToken)
