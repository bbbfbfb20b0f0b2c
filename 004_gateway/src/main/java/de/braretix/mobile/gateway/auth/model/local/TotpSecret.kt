/*
 * Holds a TOTP secret whose toString masks the value with asterisks.
 */
package de.braretix.mobile.gateway.auth.model.local

data class TotpSecret(
    val secret: String,
) {
    override fun toString(): String = "TotpSecret(secret=***)"
}
