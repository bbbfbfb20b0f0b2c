/*
 * Mirrors the RestClient setup for WebClient: each customized builder uses the "just" SSL bundle
 * and a request-scoped filter that copies the API_GATEWAY_HEADERS values from the current servlet
 * request onto each outgoing request.
 */
package de.braretix.mobile.gateway.common.configuration

import jakarta.servlet.http.HttpServletRequest
import org.springframework.beans.factory.ObjectProvider
import org.springframework.boot.webclient.WebClientCustomizer
import org.springframework.boot.webclient.autoconfigure.WebClientSsl
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.web.context.annotation.RequestScope
import org.springframework.web.reactive.function.client.ClientRequest
import org.springframework.web.reactive.function.client.ExchangeFilterFunction
import reactor.core.publisher.Mono

@Configuration class WebClientConfiguration {

    @Bean
    fun webClientCustomizer(
        ssl: WebClientSsl,
        commonRequestFilter: ObjectProvider<ExchangeFilterFunction>
    ) = WebClientCustomizer { builder ->
        builder
            .apply(ssl.fromBundle("just"))
            .filter(commonRequestFilter.`object`)
    }

    @Bean
    @RequestScope
    fun commonRequestFilter(originalRequest: HttpServletRequest) = ExchangeFilterFunction.ofRequestProcessor { request ->
        Mono.just(
            ClientRequest.from(request)
                .headers { headers ->
                    MobileGatewayConfiguration.API_GATEWAY_HEADERS.forEach {
                        // Assignment replaces any value already on the outgoing request for that
                        // header name.
                        headers[it] = originalRequest.getHeader(it)
                    }
                }
                .build()
        )
    }
}
