/*
 * Works as the response-handling step for the wiki teasers query, taking a ClientResponse from an
 * exchange. It reads the whole body as a String and parses it with the operation it was
 * constructed with.
 */
package de.braretix.mobile.gateway.wiki.service

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.parseJsonResponse
import de.braretix.mobile.gateway.wiki.generated.WikiTeasersQuery
import kotlinx.coroutines.reactor.awaitSingle
import org.springframework.core.ParameterizedTypeReference
import org.springframework.web.reactive.function.client.ClientResponse

/** Reads the response body as a string and parses it as the wiki teasers GraphQL response. */
class WikiApiGatewayServiceGetWikiTeasersInlinedExecuteClosure1x1(
    private val operation: Operation<WikiTeasersQuery.Data>,
) : suspend (ClientResponse) -> ApolloResponse<WikiTeasersQuery.Data> {

    override suspend fun invoke(response: ClientResponse): ApolloResponse<WikiTeasersQuery.Data> {
        // awaitSingle suspends until the body arrives and throws if the body is empty, so parsing
        // never receives a missing body.
        val body = response.bodyToMono(object : ParameterizedTypeReference<String>() {}).awaitSingle()
        return operation.parseJsonResponse(body)
    }
}
