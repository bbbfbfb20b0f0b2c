/*
 * Exception for a failed TOTP code check whose message is the Reason's name. Reason has one value,
 * CODE_INVALID.
 */
package de.braretix.mobile.gateway.exception

class TotpCodeVerificationException(val reason: Reason) : RuntimeException(reason.name) {

    enum class Reason {
        CODE_INVALID
    }
}
