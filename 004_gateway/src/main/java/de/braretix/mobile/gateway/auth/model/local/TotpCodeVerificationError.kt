/*
 * Wraps a TotpCodeVerificationException reason as a plain data value.
 */
package de.braretix.mobile.gateway.auth.model.local

import de.braretix.mobile.gateway.exception.TotpCodeVerificationException

data class TotpCodeVerificationError(val reason: TotpCodeVerificationException.Reason)
