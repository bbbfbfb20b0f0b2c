/*
 * Posts the subscribed-articles query to a fixed URI and returns the reply as an ApolloResponse.
 * The operation is first serialized into an in-memory JSON string and sent as application/json.
 * Inside awaitExchange the whole response body is read as one String and handed to Apollo's parser
 * for this query. The result is returned as parsed, with no filtering or mapping here.
 */
package de.braretix.mobile.gateway.wiki.service

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.parseJsonResponse

import de.braretix.mobile.gateway.wiki.generated.SubscribedWikiArticlesQuery

import java.net.URI

import kotlinx.coroutines.CoroutineScope

import okio.Buffer

import org.springframework.http.MediaType
import org.springframework.web.reactive.function.client.WebClient
import org.springframework.web.reactive.function.client.awaitBody
import org.springframework.web.reactive.function.client.awaitExchange

import reactor.core.publisher.Mono

/** Sends the subscribed-articles query and returns the raw Apollo-parsed GraphQL response. */
class WikiApiGatewayServiceGetSubscribedWikiArticlesInlinedExecuteClosure(
    private val webClient: WebClient,
    private val uri: URI,
    private val operation: Operation<SubscribedWikiArticlesQuery.Data>
) : suspend (CoroutineScope) -> ApolloResponse<SubscribedWikiArticlesQuery.Data> {

    override suspend fun invoke(scope: CoroutineScope): ApolloResponse<SubscribedWikiArticlesQuery.Data> {
        // Serializing fully into a Buffer before the request means the body is fixed before the
        // request is sent.
        val requestBody = Buffer().also { buffer ->
            val writer = BufferedSinkJsonWriter(buffer)
            operation.composeJsonRequest(writer)
        }.readUtf8()

        // The JSON string is wrapped in a single-element Mono because WebClient's body() takes a
        // publisher plus the element class.
        return webClient.post().uri(uri)
            .contentType(MediaType.APPLICATION_JSON)
            .body(Mono.just(requestBody), String::class.java)
            .awaitExchange { response ->
                val payload = response.awaitBody<String>()
                // Apollo's parser reads the whole payload string against this query's response
                // shape.
                operation.parseJsonResponse(payload)
            }
    }
}
