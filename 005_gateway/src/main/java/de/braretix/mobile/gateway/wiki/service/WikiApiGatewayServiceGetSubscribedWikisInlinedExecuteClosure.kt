/*
 * Performs one GraphQL call over HTTP for the operation given at construction. The operation is
 * serialized to a JSON string, POSTed to the fixed URI through the WebClient, and the reply text
 * is parsed back into an ApolloResponse by the same operation. Because the class is a suspend
 * function type, callers run it by invoking the instance. Each call repeats the whole serialize,
 * send and parse sequence.
 */
package de.braretix.mobile.gateway.wiki.service

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.parseJsonResponse
import de.braretix.mobile.gateway.wiki.generated.SubscribedWikisQuery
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
 * Sends a subscribedWikis GraphQL operation as a JSON POST request using a [WebClient]
 * and parses the response.
 */
class WikiApiGatewayServiceGetSubscribedWikisInlinedExecuteClosure(
    private val webClient: WebClient,
    private val uri: URI,
    private val operation: Operation<SubscribedWikisQuery.Data>,
) : suspend (CoroutineScope) -> ApolloResponse<SubscribedWikisQuery.Data> {
    /**
     * Suspends until the exchange completes and returns the value produced inside the
     * awaitExchange lambda.
     */
    override suspend fun invoke(scope: CoroutineScope): ApolloResponse<SubscribedWikisQuery.Data> {
        val jsonBody =
            Buffer().apply {
                // composeJsonRequest writes the operation's request object, which includes its
                // variables; indent = null keeps the output on one line.
                operation.composeJsonRequest(BufferedSinkJsonWriter(sink = this, indent = null))
            }.readUtf8()

        // awaitExchange hands the ClientResponse to the lambda, and the lambda's result becomes
        // the return value of invoke.
        return webClient.post()
            .uri(uri)
            .contentType(MediaType.APPLICATION_JSON)
            .body(Mono.just(jsonBody), String::class.java)
            .awaitExchange { clientResponse ->
                val responseBody = clientResponse.bodyToMono<String>().awaitSingle()
                // The body text is parsed by the same operation that built the request, so it is
                // read against that operation's own response shape; if the body is empty,
                // awaitSingle throws NoSuchElementException before this line runs.
                operation.parseJsonResponse(responseBody)
            }
    }
}
