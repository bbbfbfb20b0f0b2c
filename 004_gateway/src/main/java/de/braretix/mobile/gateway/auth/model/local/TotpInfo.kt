/*
 * Tells whether the caller already has a TOTP device set up.
 */
package de.braretix.mobile.gateway.auth.model.local

data class TotpInfo(
    val isSetup: Boolean,
)
