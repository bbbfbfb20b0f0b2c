/*
 * Turns exceptions thrown by controllers in the de.braretix.mobile.gateway package into HTTP
 * responses. Every handler first logs the exception at error level with its errorMessage and stack
 * trace, then builds the response. Most handlers send a plain string body and pick the status by
 * exception type, while the TOTP handler sends a structured body. Failures from outgoing
 * RestClient and WebClient calls share handleResponseException, which passes upstream 400, 403 and
 * 404 through and turns any other status into 500. Spring picks the most specific matching
 * handler, so handleThrowable only receives exceptions that no other handler here matches.
 */
package de.braretix.mobile.gateway.common.configuration

import de.braretix.mobile.gateway.auth.model.local.TotpCodeVerificationError
import de.braretix.mobile.gateway.exception.BadRequestException
import de.braretix.mobile.gateway.exception.ForbiddenException
import de.braretix.mobile.gateway.exception.InvalidClientVersionException
import de.braretix.mobile.gateway.exception.NotFoundException
import de.braretix.mobile.gateway.exception.errorMessage
import de.braretix.mobile.gateway.exception.TotpCodeVerificationException
import de.braretix.mobile.gateway.news.model.exception.CommentTooLongException
import de.braretix.mobile.gateway.news.model.exception.CommentWrongMimeTypeException
import de.braretix.mobile.gateway.news.model.exception.EventFullyBookedException
import de.braretix.mobile.gateway.news.model.exception.PostAlreadyUpdatedException
import de.braretix.mobile.gateway.util.errorTypeNameOrMessage

import org.slf4j.LoggerFactory
import org.springframework.http.HttpStatus
import org.springframework.http.HttpStatusCode
import org.springframework.http.ResponseEntity
import org.springframework.http.converter.HttpMessageNotReadableException
import org.springframework.web.bind.annotation.ControllerAdvice
import org.springframework.web.bind.annotation.ExceptionHandler
import org.springframework.web.client.RestClientResponseException
import org.springframework.web.reactive.function.client.WebClientResponseException

/**
 * The package argument limits this advice to controllers in that package and its subpackages, so
 * controllers elsewhere keep their own error handling.
 */
@ControllerAdvice("de.braretix.mobile.gateway")
class MobileGatewayExceptionHandler {
    companion object {
        /**
         * The !! asserts that the platform-typed result of getLogger is non-null, so LOG has a
         * non-nullable type.
         */
        private val LOG = LoggerFactory.getLogger(MobileGatewayExceptionHandler::class.java)!!
    }

    @ExceptionHandler(HttpMessageNotReadableException::class)
    fun handleHttpMessageNotReadableException(e: HttpMessageNotReadableException): ResponseEntity<String> {
        LOG.error(e.errorMessage, e)
        // The client gets a fixed text here, and the parser's own message goes only to the log.
        return ResponseEntity<String>(
            "Invalid request body", HttpStatus.BAD_REQUEST
        )
    }

    @ExceptionHandler(BadRequestException::class)
    fun handleBadRequestException(e: BadRequestException): ResponseEntity<String> {
        LOG.error(e.errorMessage, e)
        // The with block makes the BadRequestException companion an implicit receiver, which
        // errorTypeNameOrMessage is resolved against.
        return ResponseEntity<String>(
            with(BadRequestException) { e.errorTypeNameOrMessage }, HttpStatus.BAD_REQUEST
        )
    }

    @ExceptionHandler(NotFoundException::class)
    fun handleNotFoundException(e: NotFoundException): ResponseEntity<String> {
        LOG.error(e.errorMessage, e)
        return ResponseEntity<String>(e.errorMessage, HttpStatus.NOT_FOUND)
    }

    @ExceptionHandler(ForbiddenException::class)
    fun handleForbiddenException(e: ForbiddenException): ResponseEntity<String> {
        LOG.error(e.errorMessage, e)
        return ResponseEntity<String>(e.errorMessage, HttpStatus.FORBIDDEN)
    }


    @ExceptionHandler(CommentTooLongException::class)
    fun handleCommentTooLongException(e: CommentTooLongException): ResponseEntity<String> {
        LOG.error(e.errorMessage, e)
        // CONTENT_TOO_LARGE is status 413.
        return ResponseEntity<String>(e.errorMessage, HttpStatus.CONTENT_TOO_LARGE)
    }

    @ExceptionHandler(CommentWrongMimeTypeException::class)
    fun handleCommentWrongMimeTypeException(e: CommentWrongMimeTypeException): ResponseEntity<String> {
        LOG.error(e.errorMessage, e)
        return ResponseEntity<String>(e.errorMessage, HttpStatus.UNSUPPORTED_MEDIA_TYPE)
    }

    @ExceptionHandler(EventFullyBookedException::class)
    fun handleEventFullyBookedException(e: EventFullyBookedException): ResponseEntity<String> {
        LOG.error(e.errorMessage, e)
        // This handler and the one for PostAlreadyUpdatedException both answer 409, so a client
        // can only tell them apart by the message text.
        return ResponseEntity<String>(e.errorMessage, HttpStatus.CONFLICT)
    }

    @ExceptionHandler(PostAlreadyUpdatedException::class)
    fun handlePostAlreadyUpdatedException(e: PostAlreadyUpdatedException): ResponseEntity<String> {
        LOG.error(e.errorMessage, e)
        return ResponseEntity<String>(e.errorMessage, HttpStatus.CONFLICT)
    }

    @ExceptionHandler(TotpCodeVerificationException::class)
    fun handleTotpCodeVerificationException(e: TotpCodeVerificationException): ResponseEntity<TotpCodeVerificationError> {
        LOG.error(e.errorMessage, e)
        // This is the only handler with a typed body: the exception's reason is wrapped in
        // TotpCodeVerificationError and sent with status 422.
        return ResponseEntity<TotpCodeVerificationError>(
            TotpCodeVerificationError(e.reason), HttpStatus.UNPROCESSABLE_CONTENT
        )
    }

    @ExceptionHandler(RestClientResponseException::class)
    fun handleRestClientResponseException(e: RestClientResponseException): ResponseEntity<String> {
        LOG.error(e.errorMessage, e)
        // errorMessage is passed as both the message and the body, so an upstream status other
        // than 400, 403 or 404 reaches the client as a 500 carrying that message.
        return handleResponseException(
            e.statusCode, e.errorTypeNameOrMessage(),
            e.errorMessage, e.errorMessage
        )
    }

    @ExceptionHandler(WebClientResponseException::class)
    fun handleWebClientResponseException(e: WebClientResponseException): ResponseEntity<String> {
        LOG.error(e.errorMessage, e)
        // Unlike the RestClient case, the raw upstream response body is forwarded when the status
        // falls through to 500.
        return handleResponseException(
            e.statusCode,
            e.errorTypeNameOrMessage(),
            e.errorMessage,
            e.responseBodyAsString
        )
    }

    @ExceptionHandler(InvalidClientVersionException::class)
    fun handleInvalidClientVersionException(e: InvalidClientVersionException): ResponseEntity<String> {
        LOG.error(e.errorMessage, e)
        return ResponseEntity<String>(e.errorMessage, HttpStatus.PRECONDITION_FAILED)
    }

    @ExceptionHandler(NotImplementedError::class)
    fun handleNotImplementedError(e: NotImplementedError): ResponseEntity<String> {
        LOG.error(e.errorMessage, e)
        return ResponseEntity.notFound().build<String>()
    }

    @ExceptionHandler(Throwable::class)
    fun handleThrowable(t: Throwable): ResponseEntity<String> {
        LOG.error(t.errorMessage, t)
        // The exception's message is sent to the client as the 500 body.
        return ResponseEntity<String>(t.errorMessage, HttpStatus.INTERNAL_SERVER_ERROR)
    }

    @Suppress("SameParameterValue")
    private fun handleResponseException(
        statusCode: HttpStatusCode,
        errorTypeNameOrMessage: String,
        errorMessage: String,
        body: String
    ): ResponseEntity<String> {
        // Worked cases: an upstream 400 yields 400 with errorTypeNameOrMessage, a 404 yields 404
        // with errorMessage, and a 503 yields 500 with body. Unlisted statuses, including 401 and
        // 409, all become 500.
        return when (statusCode) {
            HttpStatus.BAD_REQUEST ->
                ResponseEntity<String>(errorTypeNameOrMessage, HttpStatus.BAD_REQUEST)

            // For these two statuses the upstream statusCode object itself is reused, so the
            // client sees the same status the upstream service returned.
            HttpStatus.FORBIDDEN, HttpStatus.NOT_FOUND ->
                ResponseEntity<String>(errorMessage, statusCode)

            else -> ResponseEntity<String>(body, HttpStatus.INTERNAL_SERVER_ERROR)
        }
    }
}
