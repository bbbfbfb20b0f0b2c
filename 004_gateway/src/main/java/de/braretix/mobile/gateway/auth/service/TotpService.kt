/*
 * Delegates each TOTP operation to AuthApiGatewayService and converts the remote models to local
 * ones through companion extension functions. Verification adds nothing, so its CODE_INVALID
 * exception reaches the caller unchanged.
 */
package de.braretix.mobile.gateway.auth.service

import de.braretix.mobile.gateway.auth.model.local.TotpInfo
import de.braretix.mobile.gateway.auth.model.local.TotpSecret
import de.braretix.mobile.gateway.auth.model.remote.AuthApiTotpDevice.Companion.toTotpInfo
import de.braretix.mobile.gateway.auth.model.remote.AuthApiTotpSecret.Companion.toTotpSecret
import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import org.springframework.stereotype.Service

@Service
class TotpService(
    private val authApiGatewayService: AuthApiGatewayService,
) {

    fun getTotpInfo(authContext: AuthorizationContext): TotpInfo {
        // The whole device list, even an empty one, is collapsed into one TotpInfo.
        return authApiGatewayService.getTotpDevices(authContext).toTotpInfo()
    }

    fun setupNewTotpDevice(): TotpSecret {
        return authApiGatewayService.setupNewTotpDevice().toTotpSecret()
    }

    fun verifyNewTotpDevice(code: String) {
        authApiGatewayService.verifyNewTotpDevice(code)
    }
}
