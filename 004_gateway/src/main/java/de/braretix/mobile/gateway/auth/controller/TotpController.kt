/*
 * Exposes the TOTP endpoints under /auth/totp and hands each one straight to TotpService. GET info
 * reports the setup status for the caller's AuthorizationContext, GET setup returns a fresh
 * TotpSecret, and PUT setup submits a code.
 */
package de.braretix.mobile.gateway.auth.controller

import de.braretix.mobile.gateway.auth.model.local.TotpInfo
import de.braretix.mobile.gateway.auth.model.local.TotpSecret
import de.braretix.mobile.gateway.auth.service.TotpService
import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PutMapping
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/auth/totp")
class TotpController(private val totpService: TotpService) {
  @GetMapping("/info")
  fun info(authContext: AuthorizationContext): TotpInfo = totpService.getTotpInfo(authContext)

  @GetMapping("/setup")
  fun setup(): TotpSecret = totpService.setupNewTotpDevice()

  /**
   * The code is a required query parameter, and because the method returns nothing, a success has
   * no response body.
   */
  @PutMapping("/setup")
  fun verify(@RequestParam("code") code: String) {
    totpService.verifyNewTotpDevice(code)
  }
}
