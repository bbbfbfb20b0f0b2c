/*
 * Forwards notification and push-token requests from the gateway to a remote notification API over
 * HTTP. One RestClient, built once from the configured base URL, is shared by every method. Each
 * method maps its arguments onto a path, query or request body and either decodes the reply or
 * discards it. Query strings are produced through buildWithProperlyEscapedQueryParams, while fixed
 * path segments are filled in from URI template variables.
 */
package de.braretix.mobile.gateway.notification.service

import de.braretix.mobile.gateway.notification.model.local.Notification
import de.braretix.mobile.gateway.notification.model.local.PushToken
import de.braretix.mobile.gateway.notification.model.remote.ApiChangeList
import de.braretix.mobile.gateway.util.buildWithProperlyEscapedQueryParams
import de.braretix.mobile.gateway.util.execute
import de.braretix.mobile.gateway.util.get
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service
import org.springframework.web.client.RestClient
import org.springframework.web.client.body
import org.springframework.web.client.requiredBody

@Service
class NotificationApiGatewayService(
    @Value("\${just.notification.api.url}")
    private val notificationApiUrl: String,
    restClientBuilder: RestClient.Builder,
) {

    /**
     * Every relative path used below resolves against this base URL, which is fixed when the
     * service is constructed.
     */
    private val client = restClientBuilder.baseUrl(notificationApiUrl).build()

    fun getNotifications(status: String, limit: Int, before: String): List<Notification> {
        // The typed body call returns null when the reply has no content, so that case yields an
        // empty list instead of an exception.
        return client.get()
            .uri { uriBuilder ->
                buildWithProperlyEscapedQueryParams(
                    uriTemplate = uriBuilder.path("/mobile/notifications"),
                    queryParams = mapOf(
                        "status" to status,
                        "limit" to limit,
                        "before" to before,
                    ),
                )
            }
            .retrieve().body<List<Notification>>() ?: emptyList()
    }

    fun getNotification(notificationId: String): Notification {
        // The id is passed as a template variable, so Spring encodes it rather than splicing it
        // into the path raw.
        return client.get().uri("/mobile/notifications/{id}", notificationId).execute()
    }

    fun archiveAllNotifications(): List<String> {
        // Like getNotifications, an empty reply becomes an empty list.
        return client.put().uri("/notification/archive")
            .retrieve().body<List<String>>() ?: emptyList()
    }

    fun archiveNotification(notificationId: String) {
        client.put().uri("/notification/archive/{id}", notificationId).execute<Unit>()
    }

    fun openNotifications(notificationIds: List<String>) {
        // The id list travels as the request body; toBodilessEntity drops any reply content, so
        // only the status matters, and retrieve raises an error status as an exception.
        client.put()
            .uri("/notification/open")
            .body(notificationIds)
            .retrieve().toBodilessEntity()
    }

    fun markNotification(notificationId: String, action: String) {
        // The caller's action string becomes a path segment, so it selects which remote endpoint
        // is hit.
        client.put().uri("/notification/{id}/{action}", notificationId, action).execute<Unit>()
    }

    fun registerAndroid(
        pushToken: String,
        publicKey: String?,
        mobilePlatformVersion: String?,
    ): PushToken {
        // The token is sent as the raw request body with the optional fields in the query;
        // requiredBody throws when the reply is empty.
        return client.post()
            .uri { uriBuilder ->
                buildWithProperlyEscapedQueryParams(
                    uriTemplate = uriBuilder.path("/mobilepush/android"),
                    queryParams = mapOf(
                        "publicKey" to publicKey,
                        "mobilePlatformVersion" to mobilePlatformVersion,
                    ),
                )
            }
            .body(pushToken)
            .retrieve().requiredBody<PushToken>()
    }

    fun registerIos(
        pushToken: String,
        publicKey: String?,
        silenceAlerts: Boolean,
        mobilePlatformVersion: String?,
    ): PushToken {
        // Unlike the Android call, this adds silenceAlerts, which is never null.
        return client.post()
            .uri { uriBuilder ->
                buildWithProperlyEscapedQueryParams(
                    uriTemplate = uriBuilder.path("/mobilepush/ios"),
                    queryParams = mapOf(
                        "silenceAlerts" to silenceAlerts,
                        "publicKey" to publicKey,
                        "mobilePlatformVersion" to mobilePlatformVersion,
                    ),
                )
            }
            .body(pushToken)
            .retrieve().requiredBody<PushToken>()
    }

    fun unregisterPushToken(mobilePlatform: String, pushToken: String) {
        // Both platform and token are encoded template variables.
        client.delete()
            .uri("/mobilepush/{platform}/{token}", mobilePlatform, pushToken)
            .retrieve().toBodilessEntity()
    }

    fun getChanges(token: String?): ApiChangeList {
        // The token may be null and is handed to the query map unchanged.
        return client.get("/mobile/changes", mapOf("token" to token))
    }

}
