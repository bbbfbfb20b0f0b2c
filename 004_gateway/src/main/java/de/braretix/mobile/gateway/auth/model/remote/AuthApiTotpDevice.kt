/*
 * Models a remote TOTP device by id and creation time. A device list maps to TotpInfo as set up
 * only when it is non-empty.
 */
package de.braretix.mobile.gateway.auth.model.remote

import de.braretix.mobile.gateway.auth.model.local.TotpInfo
import java.time.Instant
import java.util.UUID

data class AuthApiTotpDevice(
    val id: UUID,
    val createdAt: Instant,
) {
    companion object {
        fun List<AuthApiTotpDevice>.toTotpInfo() =
            TotpInfo(
                isSetup = this.isNotEmpty(),
            )
    }
}
