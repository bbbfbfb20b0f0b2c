/*
 * Hooks gateway pieces into Spring MVC. Controller arguments are resolved by an
 * AuthorizationContextResolver that is given the Accept-Language based locale resolver, and
 * handled requests pass through the version-code interceptor.
 */
package de.braretix.mobile.gateway.common.configuration

import org.springframework.context.annotation.Configuration
import org.springframework.web.method.support.HandlerMethodArgumentResolver
import org.springframework.web.servlet.config.annotation.InterceptorRegistry
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer
import org.springframework.web.servlet.i18n.AcceptHeaderLocaleResolver

@Configuration
class WebConfig(
    private val acceptHeaderLocaleResolver: AcceptHeaderLocaleResolver,
    private val versionCodeRequestInterceptor: VersionCodeRequestInterceptorConfiguration.VersionCodeRequestInterceptor
) : WebMvcConfigurer {
    override fun addArgumentResolvers(argumentResolvers: MutableList<HandlerMethodArgumentResolver>) {
        argumentResolvers.add(AuthorizationContextResolver(acceptHeaderLocaleResolver))
    }

    /**
     * Registered without path patterns, so the interceptor applies to every mapped handler.
     */
    override fun addInterceptors(registry: InterceptorRegistry) {
        registry.addInterceptor(
            versionCodeRequestInterceptor
        )
    }
}
