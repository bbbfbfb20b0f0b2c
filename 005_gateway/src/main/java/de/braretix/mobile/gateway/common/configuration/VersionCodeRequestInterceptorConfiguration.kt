/*
 * Exposes a Spring bean that checks the "Version-Code" request header before a handler runs. The
 * interceptor is one instance held in the companion object, so every request for the bean gets the
 * same object. Requests that pass fall through to the interface's default preHandle, which lets
 * them continue.
 */
package de.braretix.mobile.gateway.common.configuration

import de.braretix.mobile.gateway.exception.InvalidVersionCodeException
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.web.servlet.HandlerInterceptor

@Configuration
class VersionCodeRequestInterceptorConfiguration {

    @Bean
    fun versionCodeRequestInterceptor(): VersionCodeRequestInterceptor = requestInterceptor

    companion object {

        private val requestInterceptor = object : VersionCodeRequestInterceptor {
            override fun preHandle(
                request: HttpServletRequest,
                response: HttpServletResponse,
                handler: Any,
            ): Boolean {
                // With no header, the request passes unchecked, so clients that send no version
                // are never rejected.
                val versionCode = request.getHeader("Version-Code") ?: return super.preHandle(request, response, handler)
                // Only the exact string "3" passes; "03", " 3" or "4" throw instead of returning
                // false.
                when (versionCode) {
                    "3" -> {
                        return super.preHandle(request, response, handler)
                    }

                    else -> {
                        throw InvalidVersionCodeException(versionCode)
                    }
                }
            }
        }
    }

    interface VersionCodeRequestInterceptor : HandlerInterceptor
}
