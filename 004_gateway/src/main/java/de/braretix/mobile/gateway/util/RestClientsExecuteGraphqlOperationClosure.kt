/*
 * Adapts a RestClient exchange to Apollo GraphQL by parsing the raw response body as the result of
 * the operation given at construction.
 */
package de.braretix.mobile.gateway.util

import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.json.jsonReader
import com.apollographql.apollo.api.parseResponse

import okio.Buffer

import org.springframework.http.HttpRequest
import org.springframework.web.client.RestClient

/**
 * Convert a [ClientHttpResponse] into an [ApolloResponse].
 */
class RestClientsExecuteGraphqlOperationClosure<D : Operation.Data>(
    private val operation: Operation<D>
): RestClient.RequestHeadersSpec.ExchangeFunction<ApolloResponse<D>> {

    /**
     * Buffers the whole body in memory first, and the JSON reader then parses those bytes.
     */
    override fun exchange(
        request: HttpRequest,
        response: RestClient.RequestHeadersSpec.ConvertibleClientHttpResponse
    ): ApolloResponse<D> =
        Buffer().use { buffer ->
            buffer.readFrom(response.body)
        }.let { buffer ->
            operation.parseResponse(buffer.jsonReader())
        }
}
