/*
 * Builds a per-request WebClient that passes the caller's credentials and language on to
 * downstream APIs. The bean lives in request scope behind a class proxy. Singleton beans can
 * inject it, and each use resolves to the instance built for the current servlet request.
 * Resolving it outside an active web request fails. Two exchange filters read headers from that
 * incoming request and add them to every outgoing request: the authorization headers first, then
 * Accept-Language.
 */
package de.braretix.mobile.gateway.common.configuration

import jakarta.servlet.http.HttpServletRequest
import org.springframework.beans.factory.annotation.Value
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.context.annotation.Scope
import org.springframework.context.annotation.ScopedProxyMode
import org.springframework.http.HttpHeaders
import org.springframework.web.context.WebApplicationContext
import org.springframework.web.reactive.function.client.ClientRequest
import org.springframework.web.reactive.function.client.ExchangeFilterFunction
import org.springframework.web.reactive.function.client.ExchangeStrategies
import org.springframework.web.reactive.function.client.WebClient

@Configuration(value = "mobileGatewayConfiguration")
class ApiGatewayConfiguration {

    @Bean
    @Scope(
        value = WebApplicationContext.SCOPE_REQUEST,
        proxyMode = ScopedProxyMode.TARGET_CLASS
    )
    /**
     * The codec buffer limit comes from spring.codec.max-in-memory-size, and a body larger than it
     * cannot be decoded in memory.
     */
    fun apiWebClient(
        @Value("\${spring.codec.max-in-memory-size}") maxInMemorySize: Int,
        request: HttpServletRequest
    ): WebClient =
        WebClient.builder()
            .exchangeStrategies(
                ExchangeStrategies.builder()
                    .codecs { it.defaultCodecs().maxInMemorySize(maxInMemorySize) }
                    .build()
            )
            .filter(authFilter(request))
            .filter(acceptLanguage(request))
            .build()

    /**
     * ClientRequest is immutable, so the filter builds a copy with both Authorization and
     * just-token added and sends that copy down the chain.
     */
    private fun authFilter(request: HttpServletRequest) = ExchangeFilterFunction { r, next ->
        val newRequest = ClientRequest.from(r)
            .header(
                HttpHeaders.AUTHORIZATION,
                request.getHeader(HttpHeaders.AUTHORIZATION)
            )
            .header(
                "just-token",
                request.getHeader("just-token")
            )
            .build()

        next.exchange(newRequest)
    }

    /**
     * This filter is added after authFilter, so it runs second and receives the request that
     * already carries the auth headers.
     */
    private fun acceptLanguage(request: HttpServletRequest) = ExchangeFilterFunction { r, next ->
        val newRequest = ClientRequest.from(r)
            .header(
                HttpHeaders.ACCEPT_LANGUAGE,
                request.getHeader(HttpHeaders.ACCEPT_LANGUAGE)
            )
            .build()

        next.exchange(newRequest)
    }
}
