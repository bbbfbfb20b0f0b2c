package de.braretix.mobile.gateway.wiki.service

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.parseJsonResponse

import de.braretix.mobile.gateway.wiki.generated.SubscribedWikiChaptersQuery

import org.springframework.web.reactive.function.client.ClientResponse
import org.springframework.web.reactive.function.client.awaitBody

/** Reads the subscribed-chapters response body and parses it as the query's GraphQL response. */
class WikiApiGatewayServiceGetSubscribedWikiChaptersInlinedExecuteClosure1x1(
    private val operation: Operation<SubscribedWikiChaptersQuery.Data>
) : suspend (ClientResponse) -> ApolloResponse<SubscribedWikiChaptersQuery.Data> {

    /**
     * Reads the full response body as one String, then lets Apollo parse it against the
     * subscribed-chapters query that this object holds. Because it is a suspend function of
     * ClientResponse, it can serve as the callback handed to awaitExchange.
     */
    override suspend fun invoke(response: ClientResponse): ApolloResponse<SubscribedWikiChaptersQuery.Data> {
        val payload = response.awaitBody<String>()
        return operation.parseJsonResponse(payload)
    }
}
