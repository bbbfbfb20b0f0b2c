/*
 * Fetches app configuration for mobile clients from an internal service: the available apps, the
 * home-screen app ids, and the URL a desktop token resolves to. Each public method sends one GET
 * through the shared WebClient, maps failures with mapErrorToHttp, and blocks the calling thread
 * until the body arrives.
 */
package de.braretix.mobile.gateway.app.service

import de.braretix.mobile.gateway.app.model.ApiApp
import de.braretix.mobile.gateway.util.mapErrorToHttp
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.reactive.awaitSingle
import org.springframework.beans.factory.annotation.Value
import org.springframework.core.ParameterizedTypeReference
import org.springframework.stereotype.Service
import org.springframework.web.reactive.function.client.WebClient
import org.springframework.web.util.UriComponentsBuilder
import java.nio.charset.StandardCharsets

@Service
class ToroApiGatewayService(
    @Value("\${just.toro.internal.baseurl}")
    private val toroBaseUrl: String,
    private val webClient: WebClient
) {
    /**
     * Built once at construction from toroBaseUrl, so both fixed URIs always carry client=MOBILE.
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

    /**
     * runBlocking holds the caller's thread until awaitSingle returns, and awaitSingle throws if
     * the response has no body.
     */
    fun getAvailableApps(): List<ApiApp> = runBlocking {
        webClient.get().uri(availableAppsUri).retrieve()
            .bodyToMono(object : ParameterizedTypeReference<List<ApiApp>>() {})
            .mapErrorToHttp().awaitSingle()
    }

    /**
     * The endpoint returns one id list per screen, so [["a","b"],["b","c"]] becomes {"a","b","c"},
     * and an empty outer list gives an empty set.
     */
    fun getHomeScreenAppIds(): Set<String> = runBlocking {
        webClient
            .get()
            .uri(homeScreenAppIdsUri)
            .retrieve()
            .bodyToMono(object : ParameterizedTypeReference<List<List<String>>>() {})
            .mapErrorToHttp()
            .awaitSingle()
            // Flatten the per-screen id lists into a single set
            .reduceOrNull { acc, ids -> acc + ids }?.toSet() ?: emptySet()
    }

    fun getResolvedDesktopUrl(token: String): String = runBlocking {
        val uri = resolvedDesktopHistoryTokenUri(token)
        webClient.get().uri(uri).retrieve()
            .bodyToMono(object : ParameterizedTypeReference<String>() {})
            .mapErrorToHttp().awaitSingle()
    }

    /**
     * The token goes in as a query parameter and is encoded as UTF-8 at build time, so spaces and
     * non-ASCII characters are percent-encoded.
     */
    private fun resolvedDesktopHistoryTokenUri(token: String) =
        UriComponentsBuilder.fromHttpUrl("$toroBaseUrl/api/v1/token/resolve")
            .apply {
                queryParam("token", token)
            }
            .encode(StandardCharsets.UTF_8)
            .build()
            .toUri()
}
