/*
 * Spring MVC calls supportsParameter for each controller parameter and calls resolveArgument only
 * where it returned true. The context is read from SecurityContextHolder, so an earlier step of
 * the request must already have stored a JwtAuthenticationToken there. Otherwise every controller
 * call that asks for an AuthorizationContext fails as unauthorized.
 */
package de.braretix.mobile.gateway.common.configuration

import de.braretix.jwtfilter.JwtAuthenticationToken
import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import de.braretix.mobile.gateway.authorization.model.UnauthorizedException
import jakarta.servlet.http.HttpServletRequest
import org.springframework.core.MethodParameter
import org.springframework.security.core.context.SecurityContextHolder
import org.springframework.web.bind.support.WebDataBinderFactory
import org.springframework.web.context.request.NativeWebRequest
import org.springframework.web.method.support.HandlerMethodArgumentResolver
import org.springframework.web.method.support.ModelAndViewContainer
import org.springframework.web.servlet.i18n.AcceptHeaderLocaleResolver

/**
 * Hands controller methods the [AuthorizationContext] of the caller: profile and tenant from the
 * verified JWT (subject and `tenantId` claim), the locale from the Accept-Language header.
 */
class AuthorizationContextResolver(
    private val acceptHeaderLocaleResolver: AcceptHeaderLocaleResolver,
) : HandlerMethodArgumentResolver {

    /**
     * Compares classes for equality, so only parameters declared exactly as AuthorizationContext
     * are resolved.
     */
    override fun supportsParameter(parameter: MethodParameter): Boolean =
        parameter.parameterType == AuthorizationContext::class.java

    override fun resolveArgument(
        parameter: MethodParameter,
        mavContainer: ModelAndViewContainer?,
        webRequest: NativeWebRequest,
        binderFactory: WebDataBinderFactory?,
    ): AuthorizationContext {
        val authentication = SecurityContextHolder.getContext().authentication as? JwtAuthenticationToken
            ?: throw UnauthorizedException()
        // The claim must already be a String. A numeric tenantId such as 42 fails the cast and is
        // rejected just like a missing claim.
        val tenantId = authentication.customJwtClaims[TENANT_ID_CLAIM] as? String
            ?: throw UnauthorizedException("The token names no tenant.")
        // Only a request that is not a servlet request reaches this throw. That is a setup error
        // rather than a caller error, so it is not reported as unauthorized.
        val request = webRequest.getNativeRequest(HttpServletRequest::class.java)
            ?: throw IllegalStateException("Not a servlet request")
        return AuthorizationContext(
            profileId = authentication.principal,
            tenantId = tenantId,
            locale = acceptHeaderLocaleResolver.resolveLocale(request),
        )
    }

    companion object {
        const val TENANT_ID_CLAIM = "tenantId"
    }
}
