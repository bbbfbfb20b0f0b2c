/*
 * Per-request identity and locale; the TOTP device lookup reads its profileId.
 */
package de.braretix.mobile.gateway.authorization.model

import java.util.Locale

data class AuthorizationContext(
    val profileId: String,
    val tenantId: String,
    val locale: Locale,
)
