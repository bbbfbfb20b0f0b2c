/*
 * A reusable function that turns a WebClientResponseException into the Throwable returned by
 * toHttpError.
 */
package de.braretix.mobile.gateway.util

import org.springframework.web.reactive.function.client.WebClientResponseException

object WebClientsMapErrorToHttpClosure: (WebClientResponseException)->Throwable {
    override operator fun invoke(e: WebClientResponseException): Throwable =
        e.toHttpError()
}
