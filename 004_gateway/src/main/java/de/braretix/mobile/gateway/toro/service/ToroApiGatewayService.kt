/*
 * Calls a remote HTTP API through one RestClient built from the configured base URL, reading the
 * apps offered to the mobile client, the home screen app IDs and mobile apps info, and writing a
 * person's translation language. Each method makes one synchronous request on its own, so no call
 * order is needed. The two list reads send client=MOBILE and return an empty collection when the
 * response has no body.
 */
package de.braretix.mobile.gateway.toro.service

import de.braretix.mobile.gateway.app.model.remote.ApiApp
import de.braretix.mobile.gateway.toro.model.local.TranslationLanguage
import de.braretix.mobile.gateway.toro.model.remote.ApiMobileAppsInfo
import de.braretix.mobile.gateway.util.buildWithProperlyEscapedQueryParams
import de.braretix.mobile.gateway.util.get
import de.braretix.mobile.gateway.util.put
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service
import org.springframework.web.client.RestClient
import org.springframework.web.client.body

@Service
class ToroApiGatewayService(
        @Value("\${just.toro.baseUrl}") private val toroBaseUrl: String,
        restClientBuilder: RestClient.Builder
) {

    private val client =
            restClientBuilder
                    .baseUrl(toroBaseUrl)
                    .build()

    fun getAvailableApps(): List<ApiApp> =
            client.get()
                    .uri { uriBuilder ->
                        uriBuilder
                                .path("/context/api/v1/appConfig/availableApps")
                                .buildWithProperlyEscapedQueryParams(mapOf("client" to "MOBILE"))
                    }
                    .retrieve()
                    .body<List<ApiApp>>() ?: emptyList()

    fun getHomeScreenAppIds(): Set<String> =
            client.get()
                    .uri { uriBuilder ->
                        uriBuilder
                                .path("/context/api/v1/homeScreen/homeScreenApps")
                                .buildWithProperlyEscapedQueryParams(mapOf("client" to "MOBILE"))
                    }
                    .retrieve()
                    .body<List<List<String>>>()
                    ?.reduceOrNull { acc, added -> acc + added }
                    ?.toSet()
                    ?: emptySet()

    fun getMobileAppsInfo(): ApiMobileAppsInfo =
            client.get<ApiMobileAppsInfo>("/api/v1/mobileapps/info")

    fun updateTranslationLanguage(profileId: String, translationLanguage: TranslationLanguage?) {
        // A null language is still put in the body map under translationLanguage instead of being
        // left out.
        client.put<Unit>(
                "/api/v1/person/$profileId/translationLanguage",
                mapOf("translationLanguage" to translationLanguage)
        )
    }
}
