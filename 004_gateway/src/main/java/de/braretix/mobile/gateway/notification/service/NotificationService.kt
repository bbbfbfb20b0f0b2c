/*
 * Serves as the gateway's notification entry point: most calls pass straight through to the
 * notification API gateway service, and only change polling adds its own logic. getChanges decodes
 * the client's sync token, reads the clock once, and decides from both whether app themes must be
 * fetched from the app service alongside notification changes. The result merges both sources into
 * one change list.
 */
package de.braretix.mobile.gateway.notification.service

import de.braretix.mobile.gateway.app.service.AppService
import de.braretix.mobile.gateway.notification.model.local.Change
import de.braretix.mobile.gateway.notification.model.local.ChangeList
import de.braretix.mobile.gateway.notification.model.local.Notification
import de.braretix.mobile.gateway.notification.model.local.NotificationSyncToken
import de.braretix.mobile.gateway.notification.model.local.NotificationSyncToken.Companion.maySkipAppThemes
import de.braretix.mobile.gateway.notification.model.local.PushToken
import de.braretix.mobile.gateway.notification.model.remote.ApiChangeList.Companion.toChangeList
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.springframework.stereotype.Service
import java.time.Clock

@Service
class NotificationService(
    private val notificationApiGatewayService: NotificationApiGatewayService,
    private val appService: AppService,
    private val clock: Clock,
) {
    fun getNotifications(status: String, limit: Int, before: String): List<Notification> =
        notificationApiGatewayService.getNotifications(status, limit, before)

    fun getNotification(notificationId: String): Notification =
        notificationApiGatewayService.getNotification(notificationId)

    fun archiveAllNotifications(): List<String> =
        notificationApiGatewayService.archiveAllNotifications()

    fun archiveNotification(notificationId: String) =
        notificationApiGatewayService.archiveNotification(notificationId)

    fun openNotifications(notificationIds: List<String>) =
        notificationApiGatewayService.openNotifications(notificationIds)

    fun markNotification(notificationId: String, action: String) =
        notificationApiGatewayService.markNotification(notificationId, action)

    /**
     * Nullable public key and platform version are passed on unchanged, and the returned push
     * token comes from the gateway.
     */
    fun registerAndroid(pushToken: String, publicKey: String?, mobilePlatformVersion: String?): PushToken =
        notificationApiGatewayService
            .registerAndroid(pushToken, publicKey, mobilePlatformVersion)

    fun registerIos(pushToken: String, publicKey: String?, silenceAlerts: Boolean, mobilePlatformVersion: String?): PushToken =
        notificationApiGatewayService
            .registerIos(pushToken, publicKey, silenceAlerts, mobilePlatformVersion)

    fun unregisterPushToken(mobilePlatform: String, pushToken: String) =
        notificationApiGatewayService.unregisterPushToken(mobilePlatform, pushToken)

    /**
     * A null or undecodable token still yields a full change list that includes app themes.
     */
    fun getChanges(token: String?): ChangeList {
        val syncToken = NotificationSyncToken.decode(token)
        // Read once so the skip decision and the time stamped into a fresh list are the same
        // instant.
        val now = clock.instant()
        // The sync token may allow leaving out the app themes
        if (syncToken != null && syncToken.maySkipAppThemes(now)) {
            val changeList = notificationApiGatewayService.getChanges(syncToken.apiSyncToken)
            // Only the API part of the sync token is forwarded, and the earlier theme inclusion
            // time is carried over.
            return changeList.toChangeList(syncToken.includedAppThemesAt)
        }

        return runBlocking {
            val notificationChangeList =
                async { notificationApiGatewayService.getChanges(syncToken?.apiSyncToken ?: token) }
            val appThemeChanges = async {
                appService.getAppThemes().map { with(Change) { it.toUpdateChange() } }
            }

            // Both deferred results are awaited before merging, and the list is stamped with now.
            notificationChangeList.await()
                .toChangeList(now, appThemeChanges.await())
        }
    }
}
