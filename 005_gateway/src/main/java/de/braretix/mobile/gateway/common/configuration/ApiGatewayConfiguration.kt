/*
 * Builds the HTTP clients the gateway uses for downstream calls, so that each call carries the
 * caller's Authorization, just-token and Accept-Language headers. The WebClient and the
 * ClientHttpRequestInitializer are both request scoped. A fresh instance is made for each incoming
 * request and reads its headers from that request's HttpServletRequest. The WebClient path does
 * this through two exchange filters, and the RestClient path through the initializer's copyHeader
 * calls.
 */
package de.braretix.mobile.gateway.common.configuration

import com.fasterxml.jackson.databind.ObjectMapper
import jakarta.servlet.http.HttpServletRequest
import org.springframework.beans.factory.annotation.Value
import org.springframework.boot.web.client.RestClientCustomizer
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.http.client.ClientHttpRequest
import org.springframework.http.client.ClientHttpRequestInitializer
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter
import org.springframework.web.context.annotation.RequestScope
import org.springframework.web.reactive.function.client.ClientRequest
import org.springframework.web.reactive.function.client.ExchangeFilterFunction
import org.springframework.web.reactive.function.client.ExchangeStrategies
import org.springframework.web.reactive.function.client.WebClient

@Configuration("mobileGatewayConfiguration")
class ApiGatewayConfiguration {
    /**
     * Because of request scope, the injected HttpServletRequest is the current incoming call, and
     * this bean cannot be resolved outside an active web request.
     */
    @Bean
    @RequestScope
    fun apiWebClient(
        @Value("\${spring.codec.max-in-memory-size}")
        maxInMemorySize: Int,
        request: HttpServletRequest
    ): WebClient {
        // Codec buffering is capped at spring.codec.max-in-memory-size bytes, so larger bodies
        // fail to decode. Filters run in the order they are registered: the auth headers first,
        // then Accept-Language.
        return WebClient.builder()
            .exchangeStrategies(
                ExchangeStrategies.builder()
                    .codecs { codecs -> codecs.defaultCodecs().maxInMemorySize(maxInMemorySize) }
                    .build()
            )
            .filter(authFilter(request))
            .filter(acceptLanguage(request))
            .build()
    }

    /**
     * Appends a Jackson converter built from the application's ObjectMapper, so RestClient bodies
     * use the same serialization settings as the rest of the application.
     */
    @Bean
    fun restClientCustomizer(objectMapper: ObjectMapper): RestClientCustomizer =
        RestClientCustomizer { it.messageConverters { converters -> converters.add(MappingJackson2HttpMessageConverter(objectMapper)) } }

    @Bean
    @RequestScope
    fun commonRequestInitializer(request: HttpServletRequest) = ClientHttpRequestInitializer {
        it.copyHeader("Authorization", request)
        it.copyHeader("just-token", request)
        it.copyHeader("Accept-Language", request)
    }

    private fun authFilter(request: HttpServletRequest) = ExchangeFilterFunction { apiGatewayRequest, next ->
        next.exchange(
            ClientRequest.from(apiGatewayRequest)
                .header("Authorization", request.getHeader("Authorization"))
                .header("just-token", request.getHeader("just-token"))
                .build()
        )
    }

    private fun acceptLanguage(request: HttpServletRequest) = ExchangeFilterFunction { apiGatewayRequest, next ->
        next.exchange(
            ClientRequest.from(apiGatewayRequest).header("Accept-Language", request.getHeader("Accept-Language"))
                .build()
        )
    }

    /**
     * Uses add rather than set, so any value already on the outgoing request under this name is
     * kept next to the copied one.
     */
    private fun ClientHttpRequest.copyHeader(headerName: String, fromRequest: HttpServletRequest) {
        headers.add(headerName, fromRequest.getHeader(headerName))
    }
}
