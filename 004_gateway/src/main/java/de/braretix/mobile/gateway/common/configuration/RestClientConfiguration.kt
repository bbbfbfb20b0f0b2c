/*
 * Sets up outgoing RestClient calls so they serialize JSON with the application's JsonMapper, use
 * the "just" SSL bundle and carry gateway headers from the incoming request. The customizer pulls
 * the request-scoped initializer through an ObjectProvider, and that initializer copies each name
 * in API_GATEWAY_HEADERS from the current servlet request onto the outgoing one.
 */
package de.braretix.mobile.gateway.common.configuration

import jakarta.servlet.http.HttpServletRequest
import org.springframework.beans.factory.ObjectProvider
import org.springframework.beans.factory.annotation.Value
import org.springframework.boot.http.codec.CodecCustomizer
import org.springframework.boot.restclient.RestClientCustomizer
import org.springframework.boot.restclient.autoconfigure.RestClientSsl
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.http.client.ClientHttpRequest
import org.springframework.http.client.ClientHttpRequestInitializer
import org.springframework.http.codec.CodecConfigurer
import org.springframework.http.converter.json.JacksonJsonHttpMessageConverter
import org.springframework.web.context.annotation.RequestScope
import tools.jackson.databind.json.JsonMapper

@Configuration class RestClientConfiguration {

    @Bean
    fun restClientCustomizer(
        jsonMapper: JsonMapper,
        ssl: RestClientSsl,
        commonRequestInitializer: ObjectProvider<ClientHttpRequestInitializer>
    ) = RestClientCustomizer { builder ->
        builder
            .configureMessageConverters { converters ->
                converters.withJsonConverter(JacksonJsonHttpMessageConverter(jsonMapper))
            }
            .apply(ssl.fromBundle("just"))
            .requestInitializer(commonRequestInitializer.`object`)
    }

    /**
     * Request scoped, so each incoming request gets an initializer bound to its own
     * HttpServletRequest; the headers are read when an outgoing request is initialized.
     */
    @Bean
    @RequestScope
    fun commonRequestInitializer(originalRequest: HttpServletRequest) = ClientHttpRequestInitializer { request ->
        MobileGatewayConfiguration.API_GATEWAY_HEADERS.forEach { setHeader(request, it, originalRequest) }
    }

    companion object {

        private fun setHeader(
            request: ClientHttpRequest,
            headerName: String,
            fromRequest: HttpServletRequest
        ) {
            // Overwrites any existing value with the incoming header value as returned by
            // getHeader, which is null when the incoming request lacks that header.
            request.headers.set(headerName, fromRequest.getHeader(headerName))
        }
    }

    /**
     * Caps the in-memory buffer of the default codecs at the spring.codec.max-in-memory-size
     * value.
     */
    @Bean
    fun codecCustomizer(@Value("\${spring.codec.max-in-memory-size}") maxInMemorySize: Int) =
        CodecCustomizer { configurer: CodecConfigurer ->
            configurer.defaultCodecs().maxInMemorySize(maxInMemorySize)
        }
}
