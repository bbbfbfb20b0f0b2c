package de.braretix.jwtfilter.verifier

import tools.jackson.databind.JsonNode
import tools.jackson.databind.json.JsonMapper
import java.security.MessageDigest
import java.time.Clock
import java.time.Instant
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Checks JSON Web Tokens signed with HMAC-SHA256 (`alg` HS256) over the shared [secret]: the
 * signature, the expiry (`exp`, required) and the start of validity (`nbf`, if present), and that a
 * subject (`sub`, the profile id) is named.
 */
class JwtVerifier(
    secret: String,
    private val clock: Clock = Clock.systemUTC(),
) {
    private val key = SecretKeySpec(secret.toByteArray(Charsets.UTF_8), HMAC_ALGORITHM)

    init {
        // Counts characters, not bytes. 32 ASCII characters give 32 bytes, a 256-bit key matching
        // the HMAC-SHA256 output.
        require(secret.length >= MIN_SECRET_LENGTH) { "The JWT secret must have at least $MIN_SECRET_LENGTH characters" }
    }

    /**
     * Returns the claims of [token], or throws [JwtVerificationException] when the token is
     * malformed, not signed with the secret, expired or not yet valid.
     */
    fun verify(token: String): VerifiedJwt {
        val parts = token.split('.')
        // Kotlin's split keeps trailing empty parts, so "a.b." has three parts with an empty
        // signature, which then fails the signature check.
        if (parts.size != 3) throw JwtVerificationException("A JWT has three parts")
        val (headerPart, payloadPart, signaturePart) = parts

        val header = readJson(headerPart)
        // A header that names no algorithm, or any other one, is refused before any signing.
        if (header.path("alg").asString("") != ALGORITHM) {
            throw JwtVerificationException("Only $ALGORITHM tokens are accepted")
        }
        val signature = decode(signaturePart)
        // Signs the parts exactly as received, not re-encoded JSON. isEqual does not stop at the
        // first differing byte.
        if (!MessageDigest.isEqual(sign("$headerPart.$payloadPart"), signature)) {
            throw JwtVerificationException("Invalid signature")
        }

        // The payload is parsed only after the signature holds.
        val claims = readJson(payloadPart)
        val now = clock.instant()
        // Seconds since the epoch. A missing or non-numeric exp is refused.
        val expiration = claims.get("exp")?.takeIf { it.isNumber }?.let { Instant.ofEpochSecond(it.asLong()) }
            ?: throw JwtVerificationException("The token has no expiry")
        // Expiry is exclusive and has no leeway: with exp 1000, a check at second 1000 already
        // fails.
        if (!now.isBefore(expiration)) throw JwtVerificationException("The token expired at $expiration")
        // Optional and inclusive: the token is valid from that second on.
        claims.get("nbf")?.takeIf { it.isNumber }?.let {
            if (now.isBefore(Instant.ofEpochSecond(it.asLong()))) throw JwtVerificationException("The token is not valid yet")
        }
        // sub must be a JSON string; a numeric subject is refused.
        val subject = claims.get("sub")?.takeIf { it.isString }?.asString()
            ?: throw JwtVerificationException("The token names no subject")

        // The registered claims are left out. The rest become plain maps, lists, strings and
        // numbers.
        val customClaims = claims.properties()
            .filter { it.key !in REGISTERED_CLAIMS }
            .associate { it.key to MAPPER.treeToValue(it.value, Any::class.java) }
        return VerifiedJwt(subject, expiration, customClaims)
    }

    private fun sign(content: String): ByteArray =
        Mac.getInstance(HMAC_ALGORITHM).run {
            init(key)
            // Base64url parts contain only ASCII characters.
            doFinal(content.toByteArray(Charsets.US_ASCII))
        }

    private fun readJson(part: String): JsonNode =
        try {
            // Header and payload must be JSON objects; arrays and bare values are malformed.
            MAPPER.readTree(decode(part)).takeIf { it.isObject } ?: throw JwtVerificationException("Not a JSON object")
        } catch (e: JwtVerificationException) {
            // Rethrown as it is, so its specific message is not wrapped as "Malformed token".
            throw e
        } catch (e: RuntimeException) {
            // Any parse failure becomes a JwtVerificationException, so callers catch one type.
            throw JwtVerificationException("Malformed token: ${e.message}")
        }

    private fun decode(part: String): ByteArray =
        try {
            // Padding is accepted but not required, and JWT parts leave it out.
            Base64.getUrlDecoder().decode(part)
        } catch (e: IllegalArgumentException) {
            throw JwtVerificationException("Malformed token: ${e.message}")
        }

    companion object {
        const val ALGORITHM = "HS256"
        private const val HMAC_ALGORITHM = "HmacSHA256"
        private const val MIN_SECRET_LENGTH = 32
        private val REGISTERED_CLAIMS = setOf("sub", "exp", "nbf", "iat", "iss", "aud", "jti")
        private val MAPPER: JsonMapper = JsonMapper.builder().build()
    }
}

/** The claims of a verified token: the subject (profile id), the expiry and all other claims. */
data class VerifiedJwt(
    val subject: String,
    val expirationTime: Instant,
    val customClaims: Map<String, Any?>,
)

/**
 * Unchecked, so callers of verify must catch it explicitly, as the filter does.
 */
class JwtVerificationException(message: String) : RuntimeException(message)
