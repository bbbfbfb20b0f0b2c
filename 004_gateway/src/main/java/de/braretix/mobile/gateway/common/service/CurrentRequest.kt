/*
 * Exposes the scheme and host of the HTTP request being served, without the port, and checks URIs
 * against that host; one instance exists per request.
 */
package de.braretix.mobile.gateway.common.service

import jakarta.servlet.http.HttpServletRequest
import org.springframework.stereotype.Component
import org.springframework.web.context.annotation.RequestScope
import java.net.URI

@Component
@RequestScope
class CurrentRequest(private val request: HttpServletRequest) {
    val origin = "${request.scheme}://${request.serverName}"

    /**
     * Relative URIs always count as same host, while absolute ones compare their host to
     * serverName ignoring case.
     */
    fun isSameHost(uri: URI) = !uri.isAbsolute || uri.host.equals(request.serverName, ignoreCase = true)
}
