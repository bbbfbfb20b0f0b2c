/*
 * Fetches app lists, home-screen app ids, a tracking flag and resolved desktop URLs from the
 * internal service configured by the base-URL property. Each public method blocks on a WebClient
 * GET with runBlocking, so callers get plain values rather than reactive types. Every response
 * first passes through mapErrorToHttp and is then awaited.
 */
package de.braretix.mobile.gateway.app.service

import de.braretix.mobile.gateway.app.model.ApiApp
import de.braretix.mobile.gateway.util.mapErrorToHttp
import kotlinx.coroutines.reactive.awaitFirstOrNull
import kotlinx.coroutines.reactive.awaitSingle
import kotlinx.coroutines.runBlocking
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service
import org.springframework.web.reactive.function.client.WebClient
import org.springframework.web.reactive.function.client.bodyToMono
import org.springframework.web.util.UriComponentsBuilder
import java.net.URI
import java.nio.charset.StandardCharsets

@Service
class ToroApiGatewayService(
    @param:Value("\${just.toro.internal.baseurl}")
    private val toroBaseUrl: String,
    private val webClient: WebClient,
) {

    /**
     * The base URL is a constructor parameter, so these fixed URIs are built once, when the
     * service is created.
     */
    private val availableAppsUri = UriComponentsBuilder
        .fromHttpUrl("$toroBaseUrl/context/api/v1/appConfig/availableApps?client=MOBILE")
        .encode(StandardCharsets.UTF_8)
        .build()
        .toUri()

    private val homeScreenAppIdsUri = UriComponentsBuilder
        .fromHttpUrl("$toroBaseUrl/context/api/v1/homeScreen/homeScreenApps?client=MOBILE")
        .encode(StandardCharsets.UTF_8)
        .build()
        .toUri()

    private val trackingEnabledUri = UriComponentsBuilder
        .fromHttpUrl("$toroBaseUrl/api/v1/mobileapps/trackingEnabled")
        .encode(StandardCharsets.UTF_8)
        .build()
        .toUri()

    /**
     * awaitSingle throws if the response body is empty instead of returning null.
     */
    fun getAvailableApps(): List<ApiApp> = runBlocking {
        webClient.get()
            .uri(availableAppsUri)
            .retrieve()
            .bodyToMono<List<ApiApp>>()
            .mapErrorToHttp()
            .awaitSingle()
    }

    // The home screen delivers several groups of app ids, which are merged into one set
    fun getHomeScreenAppIds(): Set<String> = runBlocking {
        // For example, [["a","b"],["b","c"]] is concatenated to ["a","b","b","c"] and then becomes
        // {"a","b","c"}. An empty outer list makes reduceOrNull return null, which gives an empty
        // set.
        webClient.get()
            .uri(homeScreenAppIdsUri)
            .retrieve()
            .bodyToMono<List<List<String>>>()
            .mapErrorToHttp()
            .awaitSingle()
    }.reduceOrNull { a, b -> a + b }?.toSet() ?: emptySet()

    /**
     * awaitFirstOrNull yields null on an empty body, and that null becomes false.
     */
    fun getMobileTrackingEnabled(): Boolean = runBlocking {
        webClient.get()
            .uri(trackingEnabledUri)
            .retrieve()
            .bodyToMono<Boolean>()
            .mapErrorToHttp()
            .awaitFirstOrNull()
    } ?: false

    /**
     * The URI is rebuilt on each call because it carries the caller's token.
     */
    fun getResolvedDesktopUrl(token: String): String = runBlocking {
        webClient.get()
            .uri(resolvedDesktopHistoryTokenUri(token))
            .retrieve()
            .bodyToMono<String>()
            .mapErrorToHttp()
            .awaitSingle()
    }

    /**
     * Adding the token through queryParam before encode means it is UTF-8 encoded in the query,
     * not pasted raw into the URL string.
     */
    private fun resolvedDesktopHistoryTokenUri(token: String): URI = UriComponentsBuilder
        .fromHttpUrl("$toroBaseUrl/api/v1/token/resolve")
        .apply { queryParam("token", token) }
        .encode(StandardCharsets.UTF_8)
        .build()
        .toUri()

}
