/*
 * Exposes notification endpoints under /notifications as a Spring REST controller. Every handler
 * passes its request values straight to NotificationService and returns the service's result. The
 * push registration handlers also read the client platform version from the servlet request, using
 * a separate helper for each platform, before registering.
 */
package de.braretix.mobile.gateway.notification.controller

import de.braretix.mobile.gateway.notification.model.local.ChangeList
import de.braretix.mobile.gateway.notification.model.local.Notification
import de.braretix.mobile.gateway.notification.model.local.PushToken
import de.braretix.mobile.gateway.notification.service.NotificationService
import de.braretix.mobile.gateway.util.getAndroidPlatformVersion
import de.braretix.mobile.gateway.util.getIosPlatformVersion

import jakarta.servlet.http.HttpServletRequest

import org.springframework.web.bind.annotation.DeleteMapping
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.PutMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/notifications")
class NotificationController(
    private val notificationService: NotificationService
) {

    /**
     * All three query parameters are required, so Spring rejects a request that lacks status,
     * limit or before before the service is called.
     */
    @GetMapping
    fun getNotifications(
        @RequestParam(name = "status") status: String,
        @RequestParam(name = "limit") limit: Int,
        @RequestParam(name = "before") before: String
    ): List<Notification> = notificationService.getNotifications(status, limit, before)

    @GetMapping("/{id}")
    fun getNotification(@PathVariable("id") notificationId: String): Notification =
        notificationService.getNotification(notificationId)

    @PutMapping("/archive")
    fun archiveAllNotifications(): List<String> = notificationService.archiveAllNotifications()

    /**
     * Spring prefers this literal archive path over the /{id}/{action} pattern. So PUT /archive/42
     * archives notification 42 rather than marking a notification whose id is archive.
     */
    @PutMapping("/archive/{id}")
    fun archiveNotification(@PathVariable("id") notificationId: String) {
        notificationService.archiveNotification(notificationId)
    }

    @PutMapping("/open")
    fun openNotifications(@RequestBody notificationIds: List<String>) {
        notificationService.openNotifications(notificationIds)
    }

    @PutMapping("/{id}/{action}")
    fun markNotification(
        @PathVariable("id") notificationId: String,
        @PathVariable("action") action: String
    ) {
        notificationService.markNotification(notificationId, action)
    }

    /**
     * The nullable type lets Spring treat publicKey as optional and pass null when it is absent.
     * The push token is the raw request body.
     */
    @PostMapping("/push/android")
    fun registerAndroid(
        @RequestParam("publicKey") publicKey: String?,
        @RequestBody pushToken: String,
        request: HttpServletRequest
    ): PushToken =
        notificationService.registerAndroid(pushToken, publicKey, getAndroidPlatformVersion(request))

    /**
     * As on the Android route, publicKey may be omitted. A missing silenceAlerts is read as false.
     */
    @PostMapping("/push/ios")
    fun registerIos(
        @RequestParam("publicKey") publicKey: String?,
        @RequestParam("silenceAlerts", defaultValue = "false") silenceAlerts: Boolean,
        @RequestBody pushToken: String,
        request: HttpServletRequest
    ): PushToken =
        notificationService.registerIos(pushToken, publicKey, silenceAlerts, getIosPlatformVersion(request))

    /**
     * The regex limits mobilePlatform to android or ios, so any other value matches no route and
     * never reaches the service.
     */
    @DeleteMapping("/push/{mobilePlatform:android|ios}/{pushToken}")
    fun unregister(
        @PathVariable("mobilePlatform") mobilePlatform: String,
        @PathVariable("pushToken") pushToken: String
    ) {
        notificationService.unregisterPushToken(mobilePlatform, pushToken)
    }

    /**
     * The token is optional, and null is passed on when the query parameter is missing.
     */
    @GetMapping("/changes")
    fun getChanges(@RequestParam("token", required = false) token: String?): ChangeList =
        notificationService.getChanges(token)
}
