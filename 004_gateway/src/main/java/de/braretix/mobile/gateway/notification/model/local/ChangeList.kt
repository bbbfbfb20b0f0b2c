/*
 * Pairs a batch of changes with the sync token to use after it.
 */
package de.braretix.mobile.gateway.notification.model.local

data class ChangeList(val items: List<Change>, val nextToken: NotificationSyncToken)
