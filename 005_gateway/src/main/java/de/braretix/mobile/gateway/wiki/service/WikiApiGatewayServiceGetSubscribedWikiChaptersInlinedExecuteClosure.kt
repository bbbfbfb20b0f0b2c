/*
 * Performs one GraphQL call over HTTP for the operation given at construction. The operation is
 * serialized to a JSON string and POSTed to the fixed URI through the WebClient. The reply is
 * handed to WikiApiGatewayServiceGetSubscribedWikiChaptersInlinedExecuteClosure1x1, which is built
 * with the same operation. Because the class is a suspend function type, an instance is run simply
 * by invoking it, and each invocation builds and sends a fresh request.
 */
package de.braretix.mobile.gateway.wiki.service

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import de.braretix.mobile.gateway.wiki.generated.SubscribedWikiChaptersQuery
import kotlinx.coroutines.CoroutineScope
import okio.Buffer
import org.springframework.http.MediaType
import org.springframework.web.reactive.function.client.WebClient
import org.springframework.web.reactive.function.client.awaitExchange
import reactor.core.publisher.Mono
import java.net.URI

/**
 * Sends a subscribedWikiChapters GraphQL operation as a JSON POST request using a [WebClient]
 * and parses the response.
 */
class WikiApiGatewayServiceGetSubscribedWikiChaptersInlinedExecuteClosure(
    private val webClient: WebClient,
    private val uri: URI,
    private val operation: Operation<SubscribedWikiChaptersQuery.Data>,
) : suspend (CoroutineScope) -> ApolloResponse<SubscribedWikiChaptersQuery.Data> {
    override suspend fun invoke(scope: CoroutineScope): ApolloResponse<SubscribedWikiChaptersQuery.Data> {
        // The operation's request JSON is written into an in-memory okio Buffer and then drained
        // to a String with readUtf8; indent = null writes it compactly, without line breaks.
        val jsonBody =
            Buffer().apply {
                operation.composeJsonRequest(BufferedSinkJsonWriter(sink = this, indent = null))
            }.readUtf8()

        // The content type is set to JSON explicitly because the body is passed as a plain String.
        return webClient.post()
            .uri(uri)
            .contentType(MediaType.APPLICATION_JSON)
            .body(Mono.just(jsonBody), String::class.java)
            .awaitExchange(WikiApiGatewayServiceGetSubscribedWikiChaptersInlinedExecuteClosure1x1(operation))
    }
}
