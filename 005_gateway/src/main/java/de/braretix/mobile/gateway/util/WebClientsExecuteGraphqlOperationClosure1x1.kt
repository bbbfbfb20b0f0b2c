/*
 * Turns a ClientResponse into an ApolloResponse for the captured operation.
 */
package de.braretix.mobile.gateway.util

import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.json.jsonReader
import com.apollographql.apollo.api.parseResponse

import okio.Buffer

import org.springframework.web.reactive.function.client.ClientResponse
import org.springframework.web.reactive.function.client.awaitBody

class WebClientsExecuteGraphqlOperationClosure1x1<D: Operation.Data>(
    private val operation: Operation<D>): suspend (ClientResponse)->ApolloResponse<D> {
    override suspend fun invoke(response: ClientResponse): ApolloResponse<D> {
        // The whole body is read into memory as one String before parsing starts.
        val json = response.awaitBody<String>()
        val inputStream = json.byteInputStream()
        // The String's bytes are copied into an okio Buffer, because the Apollo JSON reader reads
        // from that buffer.
        val buffer = Buffer().use {
            it.readFrom(inputStream)
        }
        // The operation's own parser maps the JSON to the typed data and errors of the response.
        return operation.parseResponse(buffer.jsonReader())
    }
}
