/*
 * Executes the wiki GraphQL operation over HTTP. The operation held by the instance is turned into
 * a compact JSON request string, sent as a POST with a JSON content type to the configured URI,
 * and the response body is read as text and parsed back by that operation into an ApolloResponse.
 * As a suspend function type, the class is used by invoking an instance, which sends one request
 * per call.
 */
package de.braretix.mobile.gateway.wiki.service

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.parseJsonResponse
import de.braretix.mobile.gateway.wiki.generated.WikiQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.reactor.awaitSingle
import okio.Buffer
import org.springframework.http.MediaType
import org.springframework.web.reactive.function.client.WebClient
import org.springframework.web.reactive.function.client.awaitExchange
import org.springframework.web.reactive.function.client.bodyToMono
import reactor.core.publisher.Mono
import java.net.URI

/**
 * Sends a wiki GraphQL operation as a JSON POST request using a [WebClient]
 * and parses the response.
 */
class WikiApiGatewayServiceGetWikiInlinedExecuteClosure(
    private val webClient: WebClient,
    private val uri: URI,
    private val operation: Operation<WikiQuery.Data>,
) : suspend (CoroutineScope) -> ApolloResponse<WikiQuery.Data> {
    override suspend fun invoke(scope: CoroutineScope): ApolloResponse<WikiQuery.Data> {
        val jsonBody =
            Buffer().apply {
                // The JSON goes into an okio Buffer first because BufferedSinkJsonWriter needs a
                // sink; readUtf8 then empties the buffer into the String that becomes the body.
                operation.composeJsonRequest(BufferedSinkJsonWriter(sink = this, indent = null))
            }.readUtf8()

        // Mono.just wraps the ready string so that WebClient can send it as the request body with
        // String as its element type.
        return webClient.post()
            .uri(uri)
            .contentType(MediaType.APPLICATION_JSON)
            .body(Mono.just(jsonBody), String::class.java)
            .awaitExchange { clientResponse ->
                val responseBody = clientResponse.bodyToMono<String>().awaitSingle()
                // The text is parsed whatever the HTTP status is; an empty body makes awaitSingle
                // above throw NoSuchElementException instead of reaching this call.
                operation.parseJsonResponse(responseBody)
            }
    }
}
