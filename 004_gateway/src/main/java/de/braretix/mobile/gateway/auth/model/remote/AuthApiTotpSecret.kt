/*
 * Holds the remote decrypted secret behind a masked toString and passes the string unchanged into
 * a local TotpSecret.
 */
package de.braretix.mobile.gateway.auth.model.remote

import de.braretix.mobile.gateway.auth.model.local.TotpSecret

data class AuthApiTotpSecret(
    val decryptedSecret: String,
) {
  override fun toString(): String = "AuthApiTotpSecret(decryptedSecret=***)"

  companion object {
    fun AuthApiTotpSecret.toTotpSecret() = TotpSecret(decryptedSecret)
  }
}
