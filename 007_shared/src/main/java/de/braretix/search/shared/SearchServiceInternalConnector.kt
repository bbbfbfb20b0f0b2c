/*
 * Blocking HTTP client for an internal search service. One WebClient is built with the base URL,
 * JSON codecs backed by SharedSearchObjectMapper, and a default JSON Accept header. Each method
 * sends one request, logs any error, and blocks the calling thread until the reply arrives. Error
 * handling differs by call: getVersion turns any failure into an empty string, while the other
 * calls rethrow the error from block(). Search also throws when the body is empty, and the delete
 * and index calls discard the reply text.
 */
package de.braretix.search.shared

import de.braretix.search.shared.kafka.SharedSearchObjectMapper
import de.braretix.search.shared.model.JustSocialSolrDocument
import de.braretix.search.shared.model.SearchParam
import de.braretix.search.shared.model.SearchResponse
import de.braretix.search.shared.model.SearchableId
import org.slf4j.LoggerFactory
import org.springframework.http.MediaType
import org.springframework.http.codec.json.Jackson2JsonDecoder
import org.springframework.http.codec.json.Jackson2JsonEncoder
import org.springframework.web.reactive.function.client.WebClient

class SearchServiceInternalConnector(
    searchInternalBaseUrl: String,
    webClientBuilder: WebClient.Builder
) {
    /**
     * The same mapper encodes request bodies and decodes responses, so both directions share the
     * same JSON settings.
     */
    private val webClient: WebClient =
        webClientBuilder
            .baseUrl(searchInternalBaseUrl)
            .codecs { config ->
                config.defaultCodecs().jackson2JsonEncoder(
                    Jackson2JsonEncoder(
                        SharedSearchObjectMapper,
                        MediaType.APPLICATION_JSON
                    )
                )
                config.defaultCodecs().jackson2JsonDecoder(
                    Jackson2JsonDecoder(
                        SharedSearchObjectMapper,
                        MediaType.APPLICATION_JSON
                    )
                )
            }
            .defaultHeader("Accept", "application/json")
            .build()


    /**
     * This call never throws for HTTP or decoding errors: onErrorReturn and the elvis both yield
     * an empty string, so callers cannot tell a failure from an empty version. The text/plain
     * Accept replaces the default for this request.
     */
    fun getVersion(): String {
        return webClient.get()
            .uri("/version")
            .header("Accept", "text/plain")
            .retrieve()
            .bodyToMono(SearchServiceInternalConnectorGetVersionInlinedBodyToMonoClosure())
            .doOnError { e -> LOG.error("Error while retrieving version", e) }
            .onErrorReturn("")
            .block() ?: ""
    }

    /**
     * doOnError only logs, so the error is still rethrown by block(). A reply with no body becomes
     * an IllegalStateException instead of a null result.
     */
    fun search(searchParam: SearchParam): SearchResponse {
        return webClient.post()
            .uri("/search")
            .header("Accept", "application/json")
            .bodyValue(searchParam)
            .retrieve()
            .bodyToMono(SearchServiceInternalConnectorSearchInlinedBodyToMonoClosure())
            .doOnError { e -> LOG.error("Error while searching", e) }
            .block()
           ?: throw IllegalStateException("No response received during searching.")
    }

    @Suppress("UNUSED_VARIABLE")
    fun deleteSolrDocuments(ids: List<SearchableId>) {
        val response = webClient.post()
            .uri("/deleteSolrDocuments")
            .bodyValue(ids)
            .header("Accept", "text/plain")
            .retrieve()
            .bodyToMono(SearchServiceInternalConnectorDeleteSolrDocumentsInlinedBodyToMonoClosure())
            .doOnError { e -> LOG.error("Error while deleting solr documents", e) }
            .block()
    }

    @Suppress("UNUSED_VARIABLE")
    fun indexSolrDocuments(solrDocuments: List<JustSocialSolrDocument>) {
        // The Content-Type header is set explicitly to JSON, and the encoder above serializes the
        // list with the shared mapper. As with deletes, the reply text is discarded and errors
        // propagate.
        val response = webClient.post()
            .uri("/indexSolrDocuments")
            .bodyValue(solrDocuments)
            .header("Accept", "text/plain")
            .header("Content-Type", "application/json")
            .retrieve()
            .bodyToMono(SearchServiceInternalConnectorIndexSolrDocumentsInlinedBodyToMonoClosure())
            .doOnError { e -> LOG.error("Error while indexing solr documents", e) }
            .block()
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(SearchServiceInternalConnector::class.java)
    }
}
