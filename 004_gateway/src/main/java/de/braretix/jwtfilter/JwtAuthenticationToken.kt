package de.braretix.jwtfilter

import de.braretix.jwtfilter.verifier.VerifiedJwt
import org.springframework.security.authentication.AbstractAuthenticationToken
import java.time.Instant

/**
 * The authentication of a request that carried a verified JWT: the principal is the token's
 * subject (the profile id), the other claims (such as `tenantId`) are kept as [customJwtClaims].
 */
class JwtAuthenticationToken(
    private val token: String,
    verifiedJwt: VerifiedJwt,
) : AbstractAuthenticationToken(emptyList()) {

    val expirationTime: Instant = verifiedJwt.expirationTime

    /**
     * All claims other than the registered ones, such as tenantId, for later readers.
     */
    val customJwtClaims: Map<String, Any?> = verifiedJwt.customClaims

    private val subject: String = verifiedJwt.subject

    init {
        // Set once here, because the token was verified before construction. No authorities are
        // granted.
        isAuthenticated = true
    }

    override fun getPrincipal(): String = subject

    override fun getCredentials(): String = token
}
