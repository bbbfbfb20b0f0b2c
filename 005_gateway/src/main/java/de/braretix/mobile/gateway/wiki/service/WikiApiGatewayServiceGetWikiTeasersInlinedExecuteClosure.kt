package de.braretix.mobile.gateway.wiki.service

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.composeJsonRequest
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter

import de.braretix.mobile.gateway.wiki.generated.WikiTeasersQuery

import java.net.URI

import kotlinx.coroutines.CoroutineScope

import okio.Buffer

import org.springframework.http.MediaType
import org.springframework.web.reactive.function.client.WebClient
import org.springframework.web.reactive.function.client.awaitExchange

import reactor.core.publisher.Mono

/**
 * Executes a GraphQL operation against a remote endpoint over HTTP.
 *
 * @param webClient  the WebClient used to send the request
 * @param uri      the GraphQL endpoint URI
 * @param operation the Apollo operation to execute
 */
class WikiApiGatewayServiceGetWikiTeasersInlinedExecuteClosure(
	private val webClient: WebClient,
	private val uri: URI,
	private val operation: Operation<WikiTeasersQuery.Data>,
) : suspend (CoroutineScope) -> ApolloResponse<WikiTeasersQuery.Data> {

	/**
	 * The scope argument is unused; the call suspends in the caller's coroutine, so cancelling it
	 * cancels the pending exchange.
	 */
	override suspend fun invoke(scope: CoroutineScope): ApolloResponse<WikiTeasersQuery.Data> {
		val buffer = Buffer()
		// The operation is serialized into the buffer first, because readUtf8 below drains
		// whatever has been written, and an empty buffer would send an empty body.
		operation.composeJsonRequest(BufferedSinkJsonWriter(buffer))

		// Response handling is delegated to
		// WikiApiGatewayServiceGetWikiTeasersInlinedExecuteClosure1x1, which receives the same
		// operation so the response is parsed against it.
		return webClient.post()
			.uri(uri)
			.contentType(MediaType.APPLICATION_JSON)
			.body(Mono.just(buffer.readUtf8()), String::class.java)
			.awaitExchange(WikiApiGatewayServiceGetWikiTeasersInlinedExecuteClosure1x1(operation))
	}
}
