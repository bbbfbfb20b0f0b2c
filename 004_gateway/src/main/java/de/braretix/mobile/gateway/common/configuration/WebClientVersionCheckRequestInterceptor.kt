/*
 * Rejects incoming requests whose Version-Code header is present but not exactly "3" by throwing
 * InvalidClientVersionException; returning true lets the handler chain continue.
 */
package de.braretix.mobile.gateway.common.configuration

import de.braretix.mobile.gateway.exception.InvalidClientVersionException
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import org.springframework.web.servlet.HandlerInterceptor

object WebClientVersionCheckRequestInterceptor : HandlerInterceptor {

    override fun preHandle(request: HttpServletRequest, response: HttpServletResponse, handler: Any): Boolean {
        val headerVersionCode =
            request.getHeader("Version-Code") ?: return true // requests without a version code are not checked
        // Exact string match: "3" passes, but "2" throws "Invalid versionCode: 2", and " 3" with a
        // leading space also fails.
        if (headerVersionCode == "3") {
            return true
        } else {
            throw InvalidClientVersionException("Invalid versionCode: $headerVersionCode")
        }
    }
}
