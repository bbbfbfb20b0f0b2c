/*
 * Plugs gateway-specific pieces into Spring MVC. An AuthorizationContextResolver resolves
 * controller method arguments using the internal toro base URL, the shared ObjectMapper and the
 * Accept-Language locale resolver. The version code interceptor is registered without path
 * patterns, so it sees every handled request.
 */
package de.braretix.mobile.gateway.common.configuration

import com.fasterxml.jackson.databind.ObjectMapper
import org.springframework.beans.factory.annotation.Value
import org.springframework.context.annotation.Configuration
import org.springframework.web.method.support.HandlerMethodArgumentResolver
import org.springframework.web.servlet.config.annotation.InterceptorRegistry
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer
import org.springframework.web.servlet.i18n.AcceptHeaderLocaleResolver

@Configuration
class WebConfig(
    @Value("\${just.toro.internal.baseurl}") private val toroBaseUrl: String,
    private val acceptHeaderLocaleResolver: AcceptHeaderLocaleResolver,
    private val objectMapper: ObjectMapper,
    private val versionCodeRequestInterceptor: VersionCodeRequestInterceptorConfiguration.VersionCodeRequestInterceptor
) : WebMvcConfigurer {

    override fun addArgumentResolvers(argumentResolvers: MutableList<HandlerMethodArgumentResolver>) {
        // Custom resolvers are consulted after Spring's built-in ones, so this one only handles
        // parameters those do not claim.
        argumentResolvers.add(AuthorizationContextResolver(toroBaseUrl, objectMapper, acceptHeaderLocaleResolver))
    }

    override fun addInterceptors(registry: InterceptorRegistry) {
        registry.addInterceptor(versionCodeRequestInterceptor)
    }
}
