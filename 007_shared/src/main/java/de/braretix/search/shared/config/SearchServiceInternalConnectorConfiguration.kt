/*
 * Builds the SearchServiceInternalConnector Spring bean from the configured search service base
 * URL and the injected WebClient builder, with Micrometer observation on the bean method.
 */
package de.braretix.search.shared.config

import de.braretix.search.shared.SearchServiceInternalConnector
import io.micrometer.observation.annotation.Observed
import org.springframework.beans.factory.annotation.Value
import org.springframework.context.annotation.Bean
import org.springframework.web.reactive.function.client.WebClient

open class SearchServiceInternalConnectorConfiguration {
    @Bean
    @Observed
    open fun searchServiceInternalConnector(
        @Value("\${just.search.service.baseUrl}") searchBaseUrl: String,
        webClient: WebClient.Builder,
    ): SearchServiceInternalConnector {
        // The suffix "/internal" is appended to the configured base URL exactly as written, so the
        // URL should not end in a slash.
        return SearchServiceInternalConnector("$searchBaseUrl/internal", webClient)
    }
}
