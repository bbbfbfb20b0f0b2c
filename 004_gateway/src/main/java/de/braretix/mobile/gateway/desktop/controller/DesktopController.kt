/*
 * Serves GET /desktop/token/resolve, which URL-decodes the token query parameter and passes it to
 * DesktopHashResolverService, returning that service's ResolvedDesktopHash as the response body.
 */
package de.braretix.mobile.gateway.desktop.controller

import de.braretix.mobile.gateway.desktop.model.local.ResolvedDesktopHash
import de.braretix.mobile.gateway.desktop.service.DesktopHashResolverService
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController
import java.net.URLDecoder

@RestController
@RequestMapping("/desktop")
class DesktopController(private val desktopHashResolverService: DesktopHashResolverService) {

    @GetMapping("/token/resolve")
    fun getResolvedDesktopHash(@RequestParam("token") token: String): ResolvedDesktopHash {
        // Spring has already decoded the parameter once, so %2523 arrives as %23 and ends up as #,
        // and a plus sign becomes a space.
        val decodedToken = URLDecoder.decode(token, "UTF-8")
        return desktopHashResolverService.resolveDesktopHash(decodedToken)
    }

}
