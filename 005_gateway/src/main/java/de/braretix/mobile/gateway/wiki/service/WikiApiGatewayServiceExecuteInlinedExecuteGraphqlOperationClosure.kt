/*
 * Posts one GraphQL operation, of any data type, to a fixed URI and turns the reply into an
 * ApolloResponse for that same operation. The request JSON is built completely in memory first and
 * only then sent through WebClient. The reply is read and parsed inside awaitExchange, so the body
 * is consumed before the exchange ends. Instances are suspend function objects, so callers invoke
 * them like a lambda.
 */
package de.braretix.mobile.gateway.wiki.service

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.parseJsonResponse

import java.net.URI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.reactor.awaitSingle

import okio.Buffer

import org.springframework.http.MediaType
import org.springframework.web.reactive.function.client.WebClient
import org.springframework.web.reactive.function.client.awaitExchange

import reactor.core.publisher.Mono

/**
 * Sends a GraphQL operation to the given endpoint and parses the JSON response using
 * Apollo's operation-aware parser.
 */
class WikiApiGatewayServiceExecuteInlinedExecuteGraphqlOperationClosure<D : Operation.Data>(
    private val webClient: WebClient,
    private val uri: URI,
    private val operation: Operation<D>
) : suspend (CoroutineScope) -> ApolloResponse<D> {

    override suspend fun invoke(scope: CoroutineScope): ApolloResponse<D> {
        // Apollo writes into an okio Buffer, which is then read out whole as UTF-8, so the body is
        // a finished string before any network call starts.
        val requestBody = Buffer().also { buffer ->
            val writer = BufferedSinkJsonWriter(buffer)
            operation.composeJsonRequest(writer)
        }.readUtf8()

        return webClient.post().uri(uri)
            .contentType(MediaType.APPLICATION_JSON)
            .body(Mono.just(requestBody), String::class.java)
            .awaitExchange { response ->
                val payload = response.bodyToMono(WikiApiGatewayServiceExecuteInlinedExecuteGraphqlOperationClosure1x1x1()).awaitSingle()
                // Parsing uses the same operation object that composed the request, so the reply
                // is read with that operation's own response adapter.
                operation.parseJsonResponse(payload)
            }
    }
}
