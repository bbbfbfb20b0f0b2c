/*
 * Resolves a desktop hash for a token by asking the Toro gateway service and converting its answer
 * with ResolvedDesktopHash.toResolvedDesktopHash.
 */
package de.braretix.mobile.gateway.desktop.service

import de.braretix.mobile.gateway.desktop.model.ResolvedDesktopHash
import de.braretix.mobile.gateway.toro.service.ToroApiGatewayService
import org.springframework.stereotype.Service

@Service
class DesktopService(private val toroApiGatewayService: ToroApiGatewayService) {
    fun getResolvedDesktopHash(token: String) =
        ResolvedDesktopHash.toResolvedDesktopHash(toroApiGatewayService.getResolvedDesktopHash(token))
}
