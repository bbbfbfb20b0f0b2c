/*
 * Sends the wiki article query to a GraphQL endpoint as a suspend function. Each invoke serializes
 * the operation into a new okio buffer and reads it back as a single UTF-8 string. It then posts
 * that string through the shared WebClient with a JSON content type. Inside the exchange callback
 * it awaits the reply body and hands it to the same operation, so one operation object both builds
 * the request and decodes the reply.
 */
package de.braretix.mobile.gateway.wiki.service

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.parseJsonResponse
import de.braretix.mobile.gateway.wiki.generated.WikiArticleQuery
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.reactor.awaitSingle
import okio.Buffer
import org.springframework.http.MediaType
import org.springframework.web.reactive.function.client.WebClient
import org.springframework.web.reactive.function.client.awaitExchange
import reactor.core.publisher.Mono

/** Posts the wiki article query as JSON to [wikiUri] and parses the GraphQL response. */
class WikiApiGatewayServiceGetWikiArticleInlinedExecuteClosure(
    private val webClient: WebClient,
    private val wikiUri: URI,
    private val operation: Operation<WikiArticleQuery.Data>,
) : suspend (CoroutineScope) -> ApolloResponse<WikiArticleQuery.Data> {

    override suspend fun invoke(scope: CoroutineScope): ApolloResponse<WikiArticleQuery.Data> {
        val requestBuffer = Buffer()
        operation.composeJsonRequest(BufferedSinkJsonWriter(requestBuffer))
        // readUtf8 drains the buffer, so the JSON text is taken from the buffer once, and each
        // call builds its own buffer.
        val requestBody = requestBuffer.readUtf8()
        return webClient.post()
            .uri(wikiUri)
            .contentType(MediaType.APPLICATION_JSON)
            .body(Mono.just(requestBody), String::class.java)
            .awaitExchange { response ->
                val body = response.bodyToMono(WikiApiGatewayServiceGetWikiArticleInlinedExecuteClosure1x1x1()).awaitSingle()
                operation.parseJsonResponse(body)
            }
    }
}
