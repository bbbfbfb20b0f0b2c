package de.braretix.jwtfilter.verifier;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.google.common.collect.ImmutableSet;

import de.braretix.jwtfilter.JwtAuthenticationToken;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.security.authentication.BadCredentialsException;

/**
 * Verifies JSON web tokens signed with HMAC-SHA256 under a shared key, and issues such tokens. A
 * token passes when its signature matches, it names a subject and it has not expired.
 */
@ParametersAreNonnullByDefault
public class JwtVerifier {

	/** Registered claims, which are not handed on as custom claims. */
	private static final ImmutableSet<String> REGISTERED_CLAIMS = ImmutableSet.of("iss", "sub", "aud", "exp", "nbf",
			"iat", "jti");

	/** The shortest key HS256 is used with (256 bits). */
	private static final int MINIMUM_KEY_BYTES = 32;

	private final Algorithm _algorithm;
	private final com.auth0.jwt.interfaces.JWTVerifier _verifier;

	/**
	 * @param secret the shared key, at least 32 bytes
	 */
	public JwtVerifier(final String secret) {
		// Counts UTF-8 bytes, not characters: e.g. 16 characters of two bytes each make 32 bytes
		// and pass.
		if (secret.getBytes(StandardCharsets.UTF_8).length < MINIMUM_KEY_BYTES) {
			throw new IllegalArgumentException("The JWT key must have at least " + MINIMUM_KEY_BYTES + " bytes");
		}
		_algorithm = Algorithm.HMAC256(secret.getBytes(StandardCharsets.UTF_8));
		// No issuer or audience is required, so any token with a valid signature gets to the
		// checks in verify.
		_verifier = JWT.require(_algorithm).build();
	}

	/**
	 * @param token the encoded token
	 * @return the verified token
	 * @throws BadCredentialsException when the token is malformed, wrongly signed, expired or names
	 *             no subject
	 */
	@Nonnull
	public JwtAuthenticationToken verify(final String token) {
		final DecodedJWT jwt;
		try {
			jwt = _verifier.verify(token);
		} catch (final JWTVerificationException e) {
			throw new BadCredentialsException("Invalid JWT: " + e.getMessage(), e);
		}
		// Subject and expiry are checked here, because the verifier above checks an expiry only
		// when the token has one.
		if (jwt.getSubject() == null || jwt.getExpiresAt() == null) {
			throw new BadCredentialsException("JWT without subject or expiry");
		}
		// Keeps the claims in the order the token gives them.
		final Map<String, Object> customClaims = new LinkedHashMap<>();
		for (final Map.Entry<String, Claim> claim : jwt.getClaims().entrySet()) {
			final Object value = claim.getValue().as(Object.class);
			// Registered claims stay out even when present, and null values are dropped for
			// ImmutableMap.
			if (!REGISTERED_CLAIMS.contains(claim.getKey()) && value != null) {
				customClaims.put(claim.getKey(), value);
			}
		}
		return new JwtAuthenticationToken(jwt.getSubject(), token, jwt.getExpiresAt(), customClaims);
	}

	/**
	 * @param subject the subject, e.g. the profile id of a user
	 * @param expiresAt when the token expires
	 * @param customClaims further claims (strings, numbers or booleans)
	 * @return a token signed with the key of this verifier
	 */
	@Nonnull
	public String create(final String subject, final Date expiresAt, final Map<String, ?> customClaims) {
		// Issued-at is always now, and the custom claims go into the payload next to sub, iat and
		// exp.
		return JWT.create().withSubject(subject).withIssuedAt(new Date()).withExpiresAt(expiresAt)
				.withPayload(customClaims).sign(_algorithm);
	}
}
