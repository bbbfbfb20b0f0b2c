/*
 * Posts the wiki chapter query to the configured GraphQL endpoint and returns the parsed reply.
 * invoke writes the operation's JSON request into a fresh okio buffer and turns it into one UTF-8
 * string. It posts that string with a JSON content type through the shared WebClient. The reply
 * body is then read as a String inside the exchange and parsed by the same operation that composed
 * the request.
 */
package de.braretix.mobile.gateway.wiki.service

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.parseJsonResponse
import de.braretix.mobile.gateway.wiki.generated.WikiChapterQuery
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.reactor.awaitSingle
import okio.Buffer
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.MediaType
import org.springframework.web.reactive.function.client.WebClient
import org.springframework.web.reactive.function.client.awaitExchange
import reactor.core.publisher.Mono

/** Posts the wiki chapter query as JSON to [wikiUri] and parses the GraphQL response. */
class WikiApiGatewayServiceGetWikiChapterInlinedExecuteClosure(
    private val webClient: WebClient,
    private val wikiUri: URI,
    private val operation: Operation<WikiChapterQuery.Data>,
) : suspend (CoroutineScope) -> ApolloResponse<WikiChapterQuery.Data> {

    override suspend fun invoke(scope: CoroutineScope): ApolloResponse<WikiChapterQuery.Data> {
        val requestBuffer = Buffer()
        operation.composeJsonRequest(BufferedSinkJsonWriter(requestBuffer))
        // Reading the buffer consumes it, so the request text is extracted exactly once per
        // invocation.
        val requestBody = requestBuffer.readUtf8()
        return webClient.post()
            .uri(wikiUri)
            .contentType(MediaType.APPLICATION_JSON)
            .body(Mono.just(requestBody), String::class.java)
            .awaitExchange { response ->
                val body = response.bodyToMono(object : ParameterizedTypeReference<String>() {}).awaitSingle()
                // Parsing runs inside the awaitExchange block, so the body is fully read while the
                // exchange is still open.
                operation.parseJsonResponse(body)
            }
    }
}
