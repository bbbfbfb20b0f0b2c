/*
 * Tests JwtVerifier on tokens from TestTokens with a clock fixed at one instant, so expiry checks
 * do not depend on the real time. A valid token must yield its subject and tenant claim. A token
 * with a wrong key, alg none or a swapped payload must be refused, as must an expired one.
 */
package de.braretix.jwtfilter.verifier

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

class JwtVerifierTest {
    private val now = Instant.parse("2026-06-01T12:00:00Z")
    private val verifier = JwtVerifier(TestTokens.SECRET, Clock.fixed(now, ZoneOffset.UTC))

    @Test
    fun `a token signed with the key and not expired gives its subject and claims`() {
        val jwt = verifier.verify(TestTokens.token(expiresAt = now.plusSeconds(60)))

        assertEquals("PROFILE,1", jwt.subject)
        assertEquals("TENANT,1", jwt.customClaims["tenantId"])
    }

    @Test
    fun `a token signed with another key, unsigned or altered is refused`() {
        assertThrows<JwtVerificationException> {
            verifier.verify(TestTokens.token(secret = "another-secret-of-thirty-two-characters", expiresAt = now.plusSeconds(60)))
        }
        assertThrows<JwtVerificationException> {
            verifier.verify(TestTokens.token(alg = "none", expiresAt = now.plusSeconds(60)))
        }
        // Splicing another token's payload between this token's header and signature keeps every
        // part well-formed, so only the signature check can refuse it.
        val (header, _, signature) = TestTokens.token(expiresAt = now.plusSeconds(60)).split('.')
        val otherPayload = TestTokens.token(subject = "PROFILE,2", expiresAt = now.plusSeconds(60)).split('.')[1]
        assertThrows<JwtVerificationException> { verifier.verify("$header.$otherPayload.$signature") }
    }

    @Test
    fun `an expired token is refused`() {
        assertThrows<JwtVerificationException> { verifier.verify(TestTokens.token(expiresAt = now.minusSeconds(1))) }
        // A token whose exp equals the clock's instant already counts as expired.
        assertThrows<JwtVerificationException> { verifier.verify(TestTokens.token(expiresAt = now)) }
    }
}
