/*
 * Runs one GraphQL mutation over HTTP as a suspending function that takes a CoroutineScope and
 * returns the parsed Apollo response. Each invoke serializes the operation into a fresh Okio
 * buffer, posts that JSON text to the stored URI through WebClient, then reads the whole reply
 * body as a string and parses it with the same operation. Since no state outlives a call, one
 * instance can be invoked many times.
 */
package de.braretix.mobile.gateway.wiki.service

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.parseJsonResponse

import de.braretix.mobile.gateway.wiki.generated.SubscribeWikiMutation

import java.net.URI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.reactor.awaitSingle

import okio.Buffer

import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.MediaType
import org.springframework.web.reactive.function.client.WebClient
import org.springframework.web.reactive.function.client.awaitExchange

import reactor.core.publisher.Mono

class WikiApiGatewayServiceSubscribeInlinedExecuteClosure(
    private val webClient: WebClient,
    private val uri: URI,
    private val operation: Operation<SubscribeWikiMutation.Data>,
) : suspend (CoroutineScope) -> ApolloResponse<SubscribeWikiMutation.Data> {

    override suspend fun invoke(scope: CoroutineScope): ApolloResponse<SubscribeWikiMutation.Data> {
        val buffer = Buffer()
        // Writes the request JSON into the buffer; readUtf8 below drains it, so this must run
        // first or the posted body is empty.
        operation.composeJsonRequest(BufferedSinkJsonWriter(buffer))

        // awaitExchange hands the response to the lambda; awaitSingle there throws if no body
        // arrives, so parsing only runs on a received string.
        return webClient.post()
            .uri(uri)
            .contentType(MediaType.APPLICATION_JSON)
            .body(Mono.just(buffer.readUtf8()), String::class.java)
            .awaitExchange { response ->
                val body = response
                    .bodyToMono(object : ParameterizedTypeReference<String>() {})
                    .awaitSingle()
                operation.parseJsonResponse(body)
            }
    }
}
