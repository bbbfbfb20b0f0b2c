/*
 * Wraps Spring RestClient calls for a gateway. The typed get, put, post, upload and delete helpers
 * build a request and pass it to execute, which either drains the response for Unit or requires a
 * body. download acts as a proxy: it forwards the incoming servlet request's headers upstream,
 * then streams the upstream status, headers and body into the servlet response. The error helpers
 * turn a downstream error body into an ApiErrorType and fall back to the exception message.
 * GraphQL operations are posted as JSON, and the raw response is parsed with Apollo.
 */
package de.braretix.mobile.gateway.util

import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.composeJsonRequest
import com.apollographql.apollo.api.json.buildJsonString
import com.apollographql.apollo.api.json.jsonReader
import com.apollographql.apollo.api.parseResponse

import de.braretix.mobile.gateway.api.model.ApiErrorBody
import de.braretix.mobile.gateway.api.model.ApiErrorType
import de.braretix.mobile.gateway.exception.errorMessage

import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse

import java.net.URI
import java.util.Locale

import okio.Buffer

import org.slf4j.LoggerFactory
import org.springframework.http.HttpHeaders
import org.springframework.http.MediaType
import org.springframework.http.client.ClientHttpResponse
import org.springframework.http.client.MultipartBodyBuilder
import org.springframework.web.client.RestClient
import org.springframework.web.client.RestClientResponseException
import org.springframework.web.client.requiredBody
import org.springframework.web.multipart.MultipartFile
import org.springframework.web.reactive.function.client.WebClientResponseException

import tools.jackson.core.JacksonException
import tools.jackson.module.kotlin.jacksonObjectMapper
import tools.jackson.module.kotlin.readValue

/**
 * T is reified so that execute can choose between bodiless and body handling at each call site.
 */
inline fun <reified T : Any> RestClient.get(
    url: String,
    params: Map<String, *> = mapOf<String, Any?>(),
): T =
    get()
        .uri(url, RestClientsGetClosure(params))
        .execute()

inline fun <reified T : Any> RestClient.put(
    url: String,
    params: Map<String, *> = mapOf<String, Any?>(),
): T =
    put()
        .uri(url, RestClientsPutClosure(params))
        .execute()

inline fun <B : Any, reified T : Any> RestClient.put(
    url: String,
    body: B,
): T =
    put()
        .uri(url)
        .body(body)
        .execute()

inline fun <reified T : Any> RestClient.post(url: String): T =
    post()
        .uri(url)
        .execute()

inline fun <B : Any, reified T : Any> RestClient.post(
    url: String,
    body: B,
): T =
    post()
        .uri(url)
        .body(body)
        .execute()

/**
 * Sends the file's resource as one multipart/form-data part under the given name.
 */
inline fun <reified T : Any> RestClient.upload(
    url: String,
    name: String,
    file: MultipartFile,
): T {
    val body =
        MultipartBodyBuilder()
            .apply { part(name, file.resource) }
            .build()
    return post()
        .uri(url)
        .contentType(MediaType.MULTIPART_FORM_DATA)
        .body(body)
        .execute()
}

inline fun <reified T : Any> RestClient.delete(url: String): T =
    delete()
        .uri(url)
        .execute()

/**
 * The result is written straight into response, so nothing is returned.
 */
fun RestClient.download(
    url: String,
    request: HttpServletRequest,
    response: HttpServletResponse,
) {
    get()
        .uri(url)
        .addHeaders(request.headers)
        .exchangeToResponse(response)
}

fun RestClient.RequestHeadersSpec<*>.addHeaders(headers: HttpHeaders): RestClient.RequestHeadersSpec<*> =
    headers { httpHeaders -> httpHeaders.addAll(headers) }

fun RestClient.RequestHeadersSpec<*>.exchangeToResponse(response: HttpServletResponse) {
    // exchange hands over the raw response without the status handlers that retrieve applies, so
    // upstream 4xx and 5xx responses are relayed rather than thrown.
    exchange<Unit> { _, clientResponse ->
        val responseStatus = clientResponse.statusCode
        // The status is set before any header or body byte, because writing to the output stream
        // can commit the response.
        response.status = responseStatus.value()
        // For a 4xx or 5xx status, Connection, Content-Length and Transfer-Encoding are dropped.
        // An upstream 500 is relayed with only its remaining headers.
        response.addHeaders(
            headers = clientResponse.headers,
            skipConnectionHeaders = responseStatus.is4xxClientError || responseStatus.is5xxServerError,
        )
        clientResponse.body.copyTo(response.outputStream)
    }
}

// A Unit result only drains the response; any other type requires a body.
inline fun <reified T : Any> RestClient.RequestHeadersSpec<*>.execute(): T =
    if (T::class == Unit::class) {
        // Only the status is checked here, and any body is discarded.
        retrieve()
            .toBodilessEntity()
        // This unchecked cast holds because this branch runs only when T is Unit.
        Unit as T
    } else {
        // requiredBody throws when no body can be read, instead of returning null.
        retrieve()
            .requiredBody()
    }

// Connection-level headers that are not copied to error responses.
private val headersToSkip =
    setOf(
        HttpHeaders.CONNECTION.lowercase(Locale.ENGLISH),
        HttpHeaders.CONTENT_LENGTH.lowercase(Locale.ENGLISH),
        HttpHeaders.TRANSFER_ENCODING.lowercase(Locale.ENGLISH),
    )

private val HttpServletRequest.headers: HttpHeaders
    get() =
        HttpHeaders().apply {
            // getHeader yields only the first value of a header, so a repeated request header is
            // forwarded once.
            headerNames.asIterator().forEach { name -> add(name, getHeader(name)) }
        }

private fun HttpServletResponse.addHeaders(
    headers: HttpHeaders,
    skipConnectionHeaders: Boolean,
) = apply {
    headers.forEach { name, values ->
        if (!shouldSkipHeader(name, skipConnectionHeaders)) {
            values.forEach { value -> addHeader(name, value) }
        }
    }
}

private fun shouldSkipHeader(
    name: String,
    skipConnectionHeaders: Boolean,
): Boolean =
    when {
        // The name is lowercased with Locale.ENGLISH so that the match ignores case. For example,
        // "Content-Length" becomes "content-length", which is in the set.
        skipConnectionHeaders -> name.lowercase(Locale.ENGLISH) in headersToSkip
        else -> false
    }

private val LOG = LoggerFactory.getLogger("RestClients")

fun RestClientResponseException.errorTypeOrNull(): ApiErrorType? = errorTypeOrNull(responseBodyAsString)

/**
 * Falls back to errorMessage when the body carries no recognised error type.
 */
fun RestClientResponseException.errorTypeNameOrMessage(): String = errorTypeOrNull()?.name ?: errorMessage

fun WebClientResponseException.errorTypeOrNull(): ApiErrorType? = errorTypeOrNull(responseBodyAsString)

fun WebClientResponseException.errorTypeNameOrMessage(): String = errorTypeOrNull()?.name ?: errorMessage

/**
 * Returns null when the body is not an ApiErrorBody, when it has no errorType, or when the name is
 * unknown. Only the last case is logged.
 */
private fun errorTypeOrNull(responseBody: String): ApiErrorType? =
    try {
        jacksonObjectMapper()
            .readValue<ApiErrorBody>(responseBody)
    } catch (e: JacksonException) {
        null
    }?.errorType?.let { errorType ->
        try {
            // valueOf needs an exact, case-sensitive match with an enum constant's name.
            ApiErrorType.valueOf(errorType)
        } catch (e: IllegalArgumentException) {
            LOG.info("Unknown error type: {}", errorType)
            null
        }
    }

/**
 * Because exchange is used, an error status does not throw, and the body is parsed the same way
 * either way.
 */
inline fun <D : Operation.Data> RestClient.executeGraphqlOperation(
    uri: URI,
    operation: Operation<D>,
): ApolloResponse<D> =
    post()
        .uri(uri)
        .contentType(MediaType.APPLICATION_JSON)
        .body(
            buildJsonString {
                operation.composeJsonRequest(this)
            },
        ).exchange<ApolloResponse<D>> { _, clientResponse -> clientResponse.toApolloResponse(operation) }

inline fun <D : Operation.Data> ClientHttpResponse.toApolloResponse(operation: Operation<D>): ApolloResponse<D> =
    Buffer()
        .use { it.readFrom(body) }
        .let { operation.parseResponse(it.jsonReader()) }
