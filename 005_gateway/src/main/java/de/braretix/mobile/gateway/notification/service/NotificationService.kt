/*
 * Notification operations for the gateway. Almost every method passes straight through to
 * NotificationApiGatewayService. getChanges does more: it decodes the client's sync token and
 * reads the injected clock. When the token allows app themes to be skipped, it runs a single sync
 * query. Otherwise it runs the full sync in a coroutine closure on the calling thread.
 */
package de.braretix.mobile.gateway.notification.service

import de.braretix.mobile.gateway.app.service.AppService
import de.braretix.mobile.gateway.notification.model.local.ChangeList
import de.braretix.mobile.gateway.notification.model.local.Notification
import de.braretix.mobile.gateway.notification.model.local.NotificationSyncToken
import de.braretix.mobile.gateway.notification.model.local.PushToken
import de.braretix.mobile.gateway.notification.model.remote.ApiChangeList
import kotlinx.coroutines.runBlocking
import org.springframework.stereotype.Service
import java.time.Clock

/**
 * The collaborators are internal rather than private because the full-sync closure is handed this
 * service and reaches them from outside the class.
 */
@Service
class NotificationService(
    internal val notificationApiGatewayService: NotificationApiGatewayService,
    internal val appService: AppService,
    private val clock: Clock
) {

    fun getNotifications(status: String, limit: Int, before: String): List<Notification> {
        return notificationApiGatewayService.getNotifications(status, limit, before)
    }

    fun getNotification(notificationId: String): Notification {
        return notificationApiGatewayService.getNotification(notificationId)
    }

    fun archiveAllNotifications(): List<String> {
        return notificationApiGatewayService.archiveAllNotifications()
    }

    fun archiveNotification(notificationId: String) {
        return notificationApiGatewayService.archiveNotification(notificationId)
    }

    fun openNotifications(notificationIds: List<String>) {
        return notificationApiGatewayService.openNotifications(notificationIds)
    }

    fun markNotification(notificationId: String, action: String) {
        return notificationApiGatewayService.markNotification(notificationId, action)
    }

    fun registerAndroid(pushToken: String, publicKey: String?, mobilePlatformVersion: String?): PushToken {
        return notificationApiGatewayService.registerAndroid(pushToken, publicKey, mobilePlatformVersion)
    }

    fun registerIos(pushToken: String, publicKey: String?, silenceAlerts: Boolean, mobilePlatformVersion: String?): PushToken {
        return notificationApiGatewayService.registerIos(pushToken, publicKey, silenceAlerts, mobilePlatformVersion)
    }

    fun unregisterPushToken(mobilePlatform: String, pushToken: String) {
        notificationApiGatewayService.unregisterPushToken(mobilePlatform, pushToken)
    }

    /**
     * The token is nullable. A null token, or one that decodes to null, always falls through to
     * the full sync.
     */
    fun getChanges(token: String?): ChangeList {
        val notificationSyncToken = NotificationSyncToken.decode(token)
        // Time comes from the injected Clock, not the system clock, so the skip decision can be
        // tested with a fixed instant. The same instant is passed to both the check and the full
        // sync.
        val now = clock.instant()

        if (notificationSyncToken != null && NotificationSyncToken.maySkipAppThemes(notificationSyncToken, now)) {
            // make simple sync query
            val apiChangeList = notificationApiGatewayService.getChanges(notificationSyncToken.apiSyncToken)
            // The skip path keeps the token's includedAppThemesAt, so the next token still records
            // when themes were last included and the time check works again on the next call.
            return with(ApiChangeList) { apiChangeList.toChangeList(notificationSyncToken.includedAppThemesAt) }
        }

        // full sync, app themes are not skipped
        return runBlocking(block = NotificationServiceGetChangesClosure(notificationSyncToken, token, now, this))
    }
}
