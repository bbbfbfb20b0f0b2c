package de.braretix.mobile.gateway.common.configuration

import de.braretix.mobile.gateway.common.model.MobileAppVersion.Companion.toMobileAppVersion
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import org.springframework.web.servlet.HandlerInterceptor

/**
 * Rejects app versions below the minimum of their platform (read from the User-Agent); requests
 * of unknown clients pass.
 */
object MobileAppVersionCheckRequestInterceptor : HandlerInterceptor {

    /**
     * Rejection only happens through an exception from validate(). When it returns, the request
     * always goes on to the handler.
     */
    override fun preHandle(request: HttpServletRequest, response: HttpServletResponse, handler: Any): Boolean {
        request.toMobileAppVersion().validate()
        return true
    }
}
