/*
 * Hooks custom MVC behaviour into Spring: an AuthorizationContextResolver built with the
 * Accept-Header locale resolver for controller arguments, and two version-check interceptors.
 */
package de.braretix.mobile.gateway.common.configuration

import org.springframework.context.annotation.Configuration
import org.springframework.web.method.support.HandlerMethodArgumentResolver
import org.springframework.web.servlet.config.annotation.InterceptorRegistry
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer
import org.springframework.web.servlet.i18n.AcceptHeaderLocaleResolver

@Configuration
class WebMvcConfiguration(private val acceptHeaderLocaleResolver: AcceptHeaderLocaleResolver) :
    WebMvcConfigurer {

    override fun addArgumentResolvers(argumentResolvers: MutableList<HandlerMethodArgumentResolver>) {
        argumentResolvers.add(AuthorizationContextResolver(acceptHeaderLocaleResolver))
    }

    override fun addInterceptors(registry: InterceptorRegistry) {
        // preHandle runs in registration order, so the Version-Code check runs first; if it
        // throws, MobileAppVersionCheckRequestInterceptor is not reached.
        registry.addInterceptor(WebClientVersionCheckRequestInterceptor)
        registry.addInterceptor(MobileAppVersionCheckRequestInterceptor)
    }
}
