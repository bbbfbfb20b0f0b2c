/*
 * Builds HS256-signed JWTs for the verifier tests with a chosen key, subject, expiry and alg
 * header.
 */
package de.braretix.jwtfilter.verifier

import java.time.Instant
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Signs HS256 tokens for the tests, as the sign-in service does for the apps. */
object TestTokens {
    const val SECRET = "test-secret-with-at-least-32-characters"

    fun token(
        secret: String = SECRET,
        subject: String = "PROFILE,1",
        expiresAt: Instant = Instant.now().plusSeconds(600),
        alg: String = "HS256",
    ): String {
        // JWT parts use URL-safe Base64 without padding, and the signature covers the encoded
        // header.payload text.
        val encoder = Base64.getUrlEncoder().withoutPadding()
        // alg only changes the header text; the token is still HMAC-signed, so an alg of none
        // tests the header check alone.
        val header = encoder.encodeToString("""{"alg":"$alg","typ":"JWT"}""".toByteArray())
        val payload = encoder.encodeToString(
            """{"sub":"$subject","tenantId":"TENANT,1","exp":${expiresAt.epochSecond}}""".toByteArray()
        )
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
        return "$header.$payload." + encoder.encodeToString(mac.doFinal("$header.$payload".toByteArray()))
    }
}
