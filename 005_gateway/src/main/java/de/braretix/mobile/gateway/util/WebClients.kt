/*
 * Extension helpers for calling upstream services over Spring WebClient and for copying servlet
 * requests and responses. The get, post, put and delete wrappers block with runBlocking, build the
 * request, and route it through execute and awaitBodyWithErrorMapping. mapErrorToHttp then
 * converts WebClientResponseException into gateway exceptions using toHttpError and
 * errorTypeOrNull. executeGraphqlOperation serialises an Apollo operation to JSON and posts it.
 * exchangeToResponse streams an upstream reply straight into an HttpServletResponse, copying
 * status and headers first.
 */
package de.braretix.mobile.gateway.util

import com.apollographql.apollo.annotations.ApolloInternal
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.composeJsonRequest
import com.apollographql.apollo.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo.api.json.jsonReader
import com.apollographql.apollo.api.parseResponse
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import de.braretix.mobile.gateway.api.model.ApiErrorBody
import de.braretix.mobile.gateway.api.model.ApiErrorType
import de.braretix.mobile.gateway.exception.BadRequestException
import de.braretix.mobile.gateway.exception.ForbiddenException
import de.braretix.mobile.gateway.exception.NotFoundException
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import kotlinx.coroutines.reactive.awaitSingle
import kotlinx.coroutines.reactor.awaitSingleOrNull
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpHeaders.CONNECTION
import org.springframework.http.HttpHeaders.CONTENT_LENGTH
import org.springframework.http.HttpHeaders.TRANSFER_ENCODING
import org.springframework.http.HttpStatus
import org.springframework.http.MediaType
import org.springframework.http.client.MultipartBodyBuilder
import org.springframework.web.multipart.MultipartFile
import org.springframework.web.reactive.function.BodyInserters
import org.springframework.web.reactive.function.client.ClientResponse
import org.springframework.web.reactive.function.client.WebClient
import org.springframework.web.reactive.function.client.WebClient.RequestHeadersSpec
import org.springframework.web.reactive.function.client.WebClientResponseException
import org.springframework.web.reactive.function.client.awaitBody
import org.springframework.web.reactive.function.client.awaitExchange
import org.springframework.web.reactive.function.client.bodyToFlux
import org.springframework.web.reactive.function.client.bodyToMono
import org.springframework.core.io.buffer.DataBuffer
import org.springframework.core.io.buffer.DataBufferUtils
import reactor.core.publisher.Flux
import reactor.core.publisher.Mono
import java.net.URI
import java.util.Locale

/**
 * Collects every incoming header into a Spring HttpHeaders. The servlet getHeader returns only the
 * first value for a name, so a header sent several times keeps just one value here.
 */
val HttpServletRequest.headers: HttpHeaders
  get() {
    val headers = HttpHeaders()
    headerNames.asIterator().forEach { headerName ->
      headers.add(headerName, getHeader(headerName))
    }

    return headers
  }

/**
 * Blocks the calling thread until the body arrives. The result passes through notNull() so the
 * caller gets a non-null T.
 */
inline fun <reified T : Any> WebClient.get(uri: URI): T =
  runBlocking { get().uri(uri).execute<T>().notNull() }

inline fun <reified T : Any> WebClient.get(uri: String, vararg uriVariables: Any): T =
  runBlocking { get().uri(uri, *uriVariables).execute<T>().notNull() }

/**
 * Unlike get, this returns null when the response has no body, because execute ends in
 * awaitSingleOrNull.
 */
inline fun <reified T : Any> WebClient.getOrNull(uri: URI): T? = runBlocking { get().uri(uri).execute() }

inline fun <reified T : Any> WebClient.post(uri: URI): T =
  runBlocking { post().uri(uri).execute<T>().notNull() }

inline fun <reified B : Any, reified T : Any> WebClient.post(uri: URI, body: B): T =
  runBlocking { post().uri(uri).body(Mono.just(body), B::class.java).execute<T>().notNull() }

/**
 * Uploads a single file under the form field name as multipart/form-data.
 */
inline fun <reified T : Any> WebClient.post(uri: URI, name: String, file: MultipartFile): T =
  runBlocking {
    val partsBuilder = MultipartBodyBuilder()
    partsBuilder.part(name, file.resource)
    val body: BodyInserters.MultipartInserter =
      BodyInserters.fromMultipartData(partsBuilder.build())

    post()
      .uri(uri)
      .contentType(MediaType.MULTIPART_FORM_DATA)
      .body(body)
      .execute<T>()
      .notNull()
  }

inline fun <reified T : Any> WebClient.put(uri: URI): T =
  runBlocking { put().uri(uri).execute<T>().notNull() }

inline fun <reified T : Any> WebClient.put(uri: String, vararg uriVariables: Any): T =
  runBlocking { put().uri(uri, *uriVariables).execute<T>().notNull() }

inline fun <reified B : Any, reified T : Any> WebClient.put(uri: URI, body: B): T =
  runBlocking { put().uri(uri).body(Mono.just(body), B::class.java).execute<T>().notNull() }

inline fun <reified T : Any> WebClient.delete(uri: URI): T =
  runBlocking { delete().uri(uri).execute<T>().notNull() }

/**
 * Shared by all the wrappers above. retrieve() is what makes non-2xx statuses surface as
 * WebClientResponseException, which is then mapped.
 */
suspend inline fun <reified T : Any> RequestHeadersSpec<*>.execute(): T? =
  retrieve().awaitBodyWithErrorMapping<T>()

inline fun <reified D : Operation.Data> WebClient.executeGraphqlOperation(
  uri: URI,
  operation: Operation<D>
): ApolloResponse<D> = runBlocking {
  // The operation is written as JSON into an in-memory okio buffer, and readUtf8 drains that
  // buffer into the request string.
  val buffer = Buffer()
  val jsonWriter = BufferedSinkJsonWriter(buffer)
  operation.composeJsonRequest(jsonWriter)
  val requestString = buffer.readUtf8()

  // The response is handled by WebClientsExecuteGraphqlOperationClosure1x1, which receives the
  // same operation.
  return@runBlocking post()
    .uri(uri)
    .contentType(MediaType.APPLICATION_JSON)
    .body(Mono.just(requestString), String::class.java)
    .awaitExchange(WebClientsExecuteGraphqlOperationClosure1x1(operation))
}

@OptIn(ApolloInternal::class)
suspend inline fun <reified D : Operation.Data> ClientResponse.toApolloResponse(
  operation: Operation<D>
): ApolloResponse<D> {
  // The whole body is read into memory as a String before parsing, so a large response is held in
  // full.
  val responseString = this.awaitBody<String>()
  val responseStream = responseString.byteInputStream()

  val buffer = Buffer().use { bufferedSink -> bufferedSink.readFrom(responseStream) }

  // Parses the buffered JSON against the operation's own response shape.
  val response = operation.parseResponse(buffer.jsonReader())

  return response
}

/**
 * When T is Unit, only the status is checked and Unit is returned. Otherwise an empty body yields
 * null rather than an error.
 */
suspend inline fun <reified T : Any> WebClient.ResponseSpec.awaitBodyWithErrorMapping(): T? =
  if (T::class == Unit::class) {
    // no body expected, only the status is checked
    this.toBodilessEntity().mapErrorToHttp().awaitSingle().let { Unit as T }
  } else {
    bodyToMono<T>().mapErrorToHttp().awaitSingleOrNull()
  }

/**
 * Only WebClientResponseException is transformed; any other error passes through unchanged.
 */
inline fun <T> Mono<T>.mapErrorToHttp(): Mono<T> =
  onErrorMap(WebClientResponseException::class.java, WebClientsMapErrorToHttpClosure)

/**
 * Only 400, 403 and 404 map to gateway exceptions. Any other status, such as 500, becomes an
 * IllegalStateException that keeps this exception as its cause.
 */
fun WebClientResponseException.toHttpError(): Throwable =
  when (statusCode) {
    HttpStatus.BAD_REQUEST -> BadRequestException(errorTypeOrNull(), message)
    HttpStatus.FORBIDDEN -> ForbiddenException(message)
    HttpStatus.NOT_FOUND -> NotFoundException(message)
    else -> IllegalStateException(message, this)
  }

private val LOG: Logger = LoggerFactory.getLogger("WebClients")

/**
 * Reads the upstream error body as ApiErrorBody. A body that is not valid JSON, or does not fit
 * that shape, gives null.
 */
fun WebClientResponseException.errorTypeOrNull(): ApiErrorType? {
  // A fresh mapper is created on each call.
  val objectMapper = jacksonObjectMapper()
  val apiError: ApiErrorBody? =
    try {
      objectMapper.readValue(responseBodyAsString)
    } catch (e: JsonProcessingException) {
      null
    }

  // errorType is preferred; errorCode is used only when errorType is null. If both are missing,
  // the result is null.
  val errorType = apiError?.errorType ?: apiError?.errorCode ?: return null
  return try {
    // valueOf needs the exact constant name, so a value differing only in case counts as unknown.
    ApiErrorType.valueOf(errorType)
  } catch (e: IllegalArgumentException) {
    LOG.info("Unknown error type: {}", errorType)
    return null
  }
}

/**
 * Status and headers are set inside the exchange function, before DataBufferUtils.write touches
 * the output stream, so they are in place before any body bytes go out. Nothing runs until the
 * returned Flux is subscribed.
 */
fun RequestHeadersSpec<*>.exchangeToResponse(response: HttpServletResponse): Flux<DataBuffer> =
  exchangeToFlux { clientResponse ->
    val dataBuffers = clientResponse.bodyToFlux<DataBuffer>()
    val responseStatus = clientResponse.statusCode()

    // For example, an upstream 404 becomes the servlet status 404, and the headers are then copied
    // with connection headers skipped.
    response.status = responseStatus.value()

    val headers = clientResponse.headers().asHttpHeaders()
    response.addHeaders(
      headers,
      responseStatus.is4xxClientError || responseStatus.is5xxServerError
    )

    DataBufferUtils.write(dataBuffers, response.outputStream).doOnNext(WebClientsExchangeToResponseClosure1x1)
  }

/**
 * addAll appends values, so a header already set on the request gains extra values rather than
 * being replaced.
 */
fun RequestHeadersSpec<*>.addHeaders(headers: HttpHeaders): RequestHeadersSpec<*> {
  return this.headers { httpHeaders -> httpHeaders.addAll(headers) }
}

private fun HttpServletResponse.addHeaders(
  headers: HttpHeaders,
  skipConnectionHeaders: Boolean
): HttpServletResponse {
  // Each value is added with addHeader, so multi-valued headers keep every value.
  for ((name, values) in headers) {
    if (shouldSkipHeader(name, skipConnectionHeaders)) {
      continue
    }
    for (value in values) {
      addHeader(name, value)
    }
  }

  return this
}

// connection-level headers are only dropped when the upstream answered with an error
private fun shouldSkipHeader(name: String, skipConnectionHeaders: Boolean): Boolean =
  skipConnectionHeaders && name.lowercase(Locale.ENGLISH) in headersToSkip

/**
 * Names are lowercased with Locale.ENGLISH, both here and in shouldSkipHeader. This makes the
 * match case-insensitive and independent of the default locale.
 */
private val headersToSkip =
  setOf(
    CONNECTION.lowercase(Locale.ENGLISH),
    CONTENT_LENGTH.lowercase(Locale.ENGLISH),
    TRANSFER_ENCODING.lowercase(Locale.ENGLISH),
  )
